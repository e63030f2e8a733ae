/*
 * Holds the three adapters that insert, delete and update data.Note objects in the metal table.
 * Each adapter's createQuery gives the SQL, and its bind fills the ? marks from the Note's id,
 * label and creation date by position. Delete and update find the row by metal_id only.
 */
package app.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;


@SuppressWarnings({"unchecked", "deprecation"})
public final class MetalDaoImpl implements MetalDao {
  public final RoomDatabase database;

  // Binds id, label and creation date to indexes 1 to 3 in the column order of its INSERT.
  public final EntityInsertionAdapter<data.Note> insertAdapter;

  // Only the Note's id takes part; a Note whose id matches no row deletes nothing.
  public final EntityDeletionOrUpdateAdapter<data.Note> deleteAdapter;

  // Rewrites name and creation_date of the row matched by the Note's id.
  public final EntityDeletionOrUpdateAdapter<data.Note> updateAdapter;

  public MetalDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter(database) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so a new Note can leave id at 0. OR ABORT
        // fails the insert on a conflict.
        return "INSERT OR ABORT INTO `metal` (`metal_id`,`name`,`creation_date`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Object entity) {
        // The unchecked cast means a non-Note entity throws ClassCastException.
        final data.Note value = (data.Note) entity;
        stmt.bindLong(1, value.id);
        // A null label is bound as NULL instead of going to bindString.
        if (value.label == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.label);
        }
        final Long _tmp;
        // A null converted date becomes NULL in creation_date.
        _tmp = converters.DateConverter.dateToTimestamp(value.creationDate);
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `metal` WHERE `metal_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Object entity) {
        stmt.bindLong(1, ((data.Note) entity).id);
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter(database) {
      @Override
      public String createQuery() {
        // Index 4 repeats id in the WHERE clause, so the row is matched by its current
        // metal_id and keeps that id.
        return "UPDATE OR ABORT `metal` SET `metal_id` = ?,`name` = ?,`creation_date` = ? WHERE `metal_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Object entity) {
        final data.Note value = (data.Note) entity;
        stmt.bindLong(1, value.id);
        if (value.label == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.label);
        }
        final Long _tmp;
        _tmp = converters.DateConverter.dateToTimestamp(value.creationDate);
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        // Bound from the same id as index 1, so the update matches and keeps the same metal_id.
        stmt.bindLong(4, value.id);
      }
    };
  }
}
