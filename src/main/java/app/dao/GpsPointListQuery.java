/*
 * Runs a caller-supplied statement against the database of a GpsPointDaoImpl and maps every result
 * row to a data.Sample. The statement is kept across calls and released only in finalize, so the
 * same Callable can be run again on the same statement.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class GpsPointListQuery implements Callable<List< ? extends data.Sample>> {
  /**
   * The caller builds and binds this statement. Its result must contain all seven gps_point
   * columns read in call, or the lookups throw.
   */
  public final RoomSQLiteQuery statement;

  public final GpsPointDaoImpl dao;

  public GpsPointListQuery(GpsPointDaoImpl dao, RoomSQLiteQuery statement) {
    this.dao = dao;
    this.statement = statement;
  }

  @Override
  public void finalize() {
    statement.release();
  }

  @Override
  public List< ? extends data.Sample> call() throws Exception {
    // Queries through the dao's database field, so the rows come from the same RoomDatabase the
    // dao writes to.
    final Cursor _cursor = DBUtil.query(dao.database, statement, false, null);
    try {
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "gps_point_id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_date");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "color_in_hex");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "gps_track_id");
      final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "track_session_uuid");
      // Each row becomes a new Sample, filled the same way as in GpsPointDaoImpl, with NULL
      // creation_date and gps_track_id kept as null.
      final List<data.Sample> _result = new ArrayList<data.Sample>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final data.Sample _item;
        _item = new data.Sample();
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.id = _tmpTimestamp;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDate);
        }
        _item.creationDate = converters.DateConverter.timestampToDate(_tmp);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _item.latitude = _tmpLatitude;
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _item.longitude = _tmpLongitude;
        final int _tmpPriority;
        _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
        _item.color = _tmpPriority;
        final Long _tmpEndTime;
        if (_cursor.isNull(_cursorIndexOfEndTime)) {
          _tmpEndTime = null;
        } else {
          _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
        }
        _item.trackId = _tmpEndTime;
        final int _tmpSequence;
        _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
        _item.trackSessionUuid = _tmpSequence;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Only the cursor is closed here; the statement stays bound for later calls.
      _cursor.close();
    }
  }
}
