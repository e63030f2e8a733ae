/*
 * Runs a caller-supplied statement on a GpsPointDaoImpl's database and turns the first result row
 * into one data.Sample, or null when there are no rows. The statement is kept across calls and is
 * released only in finalize, so call may run more than once.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public class GpsPointSingleQuery implements Callable<data.Sample> {
  /**
   * Bound by the caller. Its result must contain the seven gps_point columns looked up in call.
   */
  public final RoomSQLiteQuery statement;

  public final GpsPointDaoImpl dao;

  public GpsPointSingleQuery(GpsPointDaoImpl dao, RoomSQLiteQuery statement) {
    this.dao = dao;
    this.statement = statement;
  }

  @Override
  public void finalize() {
    statement.release();
  }

  @Override
  public data.Sample call() throws Exception {
    // Goes through dao.database, which is the same RoomDatabase the dao writes to.
    final Cursor _cursor = DBUtil.query(dao.database, statement, false, null);
    try {
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "gps_point_id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_date");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "color_in_hex");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "gps_track_id");
      final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "track_session_uuid");
      final data.Sample _result;
      // Only the first row is read; any further rows the statement returns are ignored.
      if(_cursor.moveToFirst()) {
        _result = new data.Sample();
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _result.id = _tmpTimestamp;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDate);
        }
        // A NULL creation_date reaches the converter as a null Long.
        _result.creationDate = converters.DateConverter.timestampToDate(_tmp);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _result.latitude = _tmpLatitude;
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _result.longitude = _tmpLongitude;
        final int _tmpPriority;
        _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
        _result.color = _tmpPriority;
        final Long _tmpEndTime;
        // A NULL gps_track_id stays null in trackId instead of being read as a number.
        if (_cursor.isNull(_cursorIndexOfEndTime)) {
          _tmpEndTime = null;
        } else {
          _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
        }
        _result.trackId = _tmpEndTime;
        final int _tmpSequence;
        _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
        _result.trackSessionUuid = _tmpSequence;
      } else {
        // An empty result gives null, so callers must check for it before using the Sample.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed even when a column lookup throws; the statement is left for finalize.
      _cursor.close();
    }
  }
}
