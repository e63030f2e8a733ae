/*
 * Stores data.Route objects in the gps_track table and gives a live, newest-first view of all of
 * them. Three adapters hold the insert, delete and update statements, each binding Route fields by
 * position. observeTracks wraps a list query in LiveData tied to gps_track, so the list is queried
 * again when that table changes. Routes that are written through the adapters are therefore what
 * the observed list later shows.
 */
package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class GpsTrackDaoImpl implements GpsTrackDao {
  public final RoomDatabase database;

  // Binds id, label, creation date and comment to indexes 1 to 4, in the column order of its
  // INSERT.
  public final EntityInsertionAdapter<data.Route> insertAdapter;

  // Deletes by gps_track_id alone; a Route whose id matches no row deletes nothing.
  public final EntityDeletionOrUpdateAdapter<data.Route> deleteAdapter;

  // Rewrites all four columns of the row whose gps_track_id equals the Route's id.
  public final EntityDeletionOrUpdateAdapter<data.Route> updateAdapter;

  public GpsTrackDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter(database) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so a new Route can leave id at 0. OR ABORT
        // fails the insert on a conflict instead of replacing the existing row.
        return "INSERT OR ABORT INTO `gps_track` (`gps_track_id`,`name`,`creation_date`,`comment`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Object entity) {
        // The unchecked cast means a non-Route entity throws ClassCastException.
        final data.Route value = (data.Route) entity;
        stmt.bindLong(1, value.id);
        // A null label or comment is bound as NULL; bindString would not accept a null value.
        if (value.label == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.label);
        }
        final Long _tmp;
        // A null converted date is stored as NULL rather than unboxed.
        _tmp = converters.DateConverter.dateToTimestamp(value.creationDate);
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        if (value.comment == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.comment);
        }
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter(database) {
      @Override
      public String createQuery() {
        // Only id is bound; the other fields of the Route play no part in choosing the row
        // to delete.
        return "DELETE FROM `gps_track` WHERE `gps_track_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Object entity) {
        stmt.bindLong(1, ((data.Route) entity).id);
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter(database) {
      @Override
      public String createQuery() {
        // The id appears twice, as the new value and in the WHERE clause. Both take the same
        // id, so an update can change name, date and comment but never moves a row to
        // another id.
        return "UPDATE OR ABORT `gps_track` SET `gps_track_id` = ?,`name` = ?,`creation_date` = ?,`comment` = ? WHERE `gps_track_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Object entity) {
        final data.Route value = (data.Route) entity;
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
        if (value.comment == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.comment);
        }
        // Index 5 is the WHERE value, bound from the same id as index 1.
        stmt.bindLong(5, value.id);
      }
    };
  }

  @Override
  public LiveData<List<data.Route>> observeTracks() {
    final String _sql = "SELECT * FROM gps_track ORDER BY creation_date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table list tells the InvalidationTracker which table to watch; the false argument runs
    // the query outside a transaction. The Callable below is run again on each change to gps_track
    // while the LiveData is observed.
    return database.getInvalidationTracker().createLiveData(new String[]{"gps_track"}, false, new Callable<List<data.Route>>() {
      @Override
      public List<data.Route> call() throws Exception {
        // The same _statement is reused on each rerun, which is why it is not released after the
        // query.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "gps_track_id");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_date");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
          // Each row maps to a new Route; a NULL creation_date is passed to the converter as a
          // null Long.
          final List<data.Route> _result = new ArrayList<data.Route>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final data.Route _item;
            _item = new data.Route();
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _item.id = _tmpTimestamp;
            final String _tmpLabel;
            _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            _item.label = _tmpLabel;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDate);
            }
            _item.creationDate = converters.DateConverter.timestampToDate(_tmp);
            final String _tmpNotes;
            _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            _item.comment = _tmpNotes;
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }
}
