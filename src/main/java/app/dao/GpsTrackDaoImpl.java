package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class GpsTrackDaoImpl implements GpsTrackDao {
  public final l1.h_2 database;

  public final l1.c_2<data.Route> insertAdapter;

  public final l1.b_2<data.Route> deleteAdapter;

  public final l1.b_2<data.Route> updateAdapter;

  public GpsTrackDaoImpl(l1.h_2 database) {
    this.database = database;
    this.insertAdapter = new l1.c_2(database) {
      @Override
      public String b() {
        // nullif turns an id of 0 into NULL, so a new Route can leave timestamp at 0. OR ABORT
        // fails the insert on a conflict instead of replacing the existing row.
        return "INSERT OR ABORT INTO `gps_track` (`gps_track_id`,`name`,`creation_date`,`comment`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void d(r1.f_2 stmt, Object entity) {
        final data.Route value = (data.Route) entity;
        stmt.b.bindLong(1, value.timestamp);
        if (value.label == null) {
          stmt.b.bindNull(2);
        } else {
          stmt.b.bindString(2, value.label);
        }
        final Long _tmp;
        _tmp = converters.DateConverter.dateToTimestamp(value.date);
        if (_tmp == null) {
          stmt.b.bindNull(3);
        } else {
          stmt.b.bindLong(3, _tmp);
        }
        if (value.notes == null) {
          stmt.b.bindNull(4);
        } else {
          stmt.b.bindString(4, value.notes);
        }
      }
    };
    this.deleteAdapter = new l1.b_2(database) {
      @Override
      public String b() {
        // Only timestamp is bound; the other fields of the Route play no part in choosing the row
        // to delete.
        return "DELETE FROM `gps_track` WHERE `gps_track_id` = ?";
      }

      @Override
      public void d(r1.f_2 stmt, Object entity) {
        stmt.b.bindLong(1, ((data.Route) entity).timestamp);
      }
    };
    this.updateAdapter = new l1.b_2(database) {
      @Override
      public String b() {
        // The id appears twice, as the new value and in the WHERE clause. Both take the same
        // timestamp, so an update can change name, date and comment but never moves a row to
        // another id.
        return "UPDATE OR ABORT `gps_track` SET `gps_track_id` = ?,`name` = ?,`creation_date` = ?,`comment` = ? WHERE `gps_track_id` = ?";
      }

      @Override
      public void d(r1.f_2 stmt, Object entity) {
        final data.Route value = (data.Route) entity;
        stmt.b.bindLong(1, value.timestamp);
        if (value.label == null) {
          stmt.b.bindNull(2);
        } else {
          stmt.b.bindString(2, value.label);
        }
        final Long _tmp;
        _tmp = converters.DateConverter.dateToTimestamp(value.date);
        if (_tmp == null) {
          stmt.b.bindNull(3);
        } else {
          stmt.b.bindLong(3, _tmp);
        }
        if (value.notes == null) {
          stmt.b.bindNull(4);
        } else {
          stmt.b.bindString(4, value.notes);
        }
        // Must stay equal to index 1; a different value here would update a different row.
        stmt.b.bindLong(5, value.timestamp);
      }
    };
  }

  @Override
  public LiveData<List<data.Route>> observeTracks() {
    final String _sql = "SELECT * FROM gps_track ORDER BY creation_date DESC";
    final l1.j_2 _statement = l1.j_2.a(_sql, 0);
    return database.e.b(new String[]{"gps_track"}, false, new Callable<List<data.Route>>() {
      @Override
      public List<data.Route> call() throws Exception {
        final Cursor _cursor = o1.b_2.a(database, _statement, false, null);
        try {
          final int _cursorIndexOfTimestamp = a6.y0_2.o(_cursor, "gps_track_id");
          final int _cursorIndexOfLabel = a6.y0_2.o(_cursor, "name");
          final int _cursorIndexOfDate = a6.y0_2.o(_cursor, "creation_date");
          final int _cursorIndexOfNotes = a6.y0_2.o(_cursor, "comment");
          final List<data.Route> _result = new ArrayList<data.Route>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final data.Route _item;
            _item = new data.Route();
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _item.timestamp = _tmpTimestamp;
            final String _tmpLabel;
            _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            _item.label = _tmpLabel;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDate);
            }
            _item.date = converters.DateConverter.timestampToDate(_tmp);
            final String _tmpNotes;
            _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            _item.notes = _tmpNotes;
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.h();
      }
    });
  }
}
