/*
 * Builds Room statement adapters that write TimedItem objects into the category table: one inserts
 * a row, one deletes a row by id and one rewrites every column of a row by id. Each adapter pairs
 * a fixed SQL string with a bind method that fills that string's placeholders from one TimedItem,
 * numbering them from 1 in the order the columns appear in the SQL. All three are created once in
 * the constructor and kept in final fields. The database handle is kept in a public field so the
 * category query classes read through the same RoomDatabase.
 */
package app.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import converters.DateConverter;
import data.TimedItem;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CategoryDaoImpl implements CategoryDao {
  // Read by CategoryListQuery and CategorySingleQuery as the database their cursors come from.
  public final RoomDatabase database;

  public final EntityInsertionAdapter<TimedItem> insertionAdapter;

  public final EntityDeletionOrUpdateAdapter<TimedItem> deletionAdapter;

  // Same adapter type as deletionAdapter; only its SQL and its bind method differ.
  public final EntityDeletionOrUpdateAdapter<TimedItem> updateAdapter;

  public CategoryDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<TimedItem>(database) {
      @Override
      public String createQuery() {
        // nullif turns a bound 0 into NULL and passes other values through, so id 0 inserts
        // NULL and id 7 inserts 7. OR ABORT stops the statement on a constraint conflict.
        return "INSERT OR ABORT INTO `category` (`category_id`,`name`,`creation_date`,`color`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TimedItem value) {
        // Each reference field below gets its own bindNull branch, because bindString does not
        // accept null; a null label, date or color is stored as SQL NULL.
        stmt.bindLong(1, value.id);
        if (value.label == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.label);
        }
        // The Date goes through DateConverter first; a null Long from it is bound as NULL in
        // position 3.
        final Long _tmp = DateConverter.dateToTimestamp(value.creationDate);
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        if (value.color == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.color);
        }
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<TimedItem>(database) {
      @Override
      public String createQuery() {
        // Only the id is bound, so the other fields of the passed TimedItem play no part in which
        // row is removed.
        return "DELETE FROM `category` WHERE `category_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TimedItem value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<TimedItem>(database) {
      @Override
      public String createQuery() {
        // Five placeholders: four for the SET list and a fifth for the WHERE clause.
        return "UPDATE OR ABORT `category` SET `category_id` = ?,`name` = ?,`creation_date` = ?,`color` = ? WHERE `category_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TimedItem value) {
        stmt.bindLong(1, value.id);
        if (value.label == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.label);
        }
        final Long _tmp = DateConverter.dateToTimestamp(value.creationDate);
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        if (value.color == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.color);
        }
        // The id is bound a second time for the WHERE clause, so with id 7 the statement sets
        // category_id to 7 only on the row whose category_id is already 7; this adapter cannot
        // change a row's key.
        stmt.bindLong(5, value.id);
      }
    };
  }
}
