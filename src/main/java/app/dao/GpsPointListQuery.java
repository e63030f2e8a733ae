package app.dao;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Maps every row of the given statement to a data.Sample, in cursor order. The statement must
 * return all seven gps_point columns read below.
 */
public class GpsPointListQuery implements Callable<List< ? extends data.Sample>> {
  public final l1.j_2 statement;

  public final GpsPointDaoImpl dao;

  public GpsPointListQuery(GpsPointDaoImpl dao, l1.j_2 statement) {
    this.dao = dao;
    this.statement = statement;
  }

  @Override
  public void finalize() {
    statement.h();
  }

  @Override
  public List< ? extends data.Sample> call() throws Exception {
    final Cursor _cursor = o1.b_2.a(dao.database, statement, false, null);
    try {
      final int _cursorIndexOfTimestamp = a6.y0_2.o(_cursor, "gps_point_id");
      final int _cursorIndexOfDate = a6.y0_2.o(_cursor, "creation_date");
      final int _cursorIndexOfLatitude = a6.y0_2.o(_cursor, "latitude");
      final int _cursorIndexOfLongitude = a6.y0_2.o(_cursor, "longitude");
      final int _cursorIndexOfPriority = a6.y0_2.o(_cursor, "color_in_hex");
      final int _cursorIndexOfEndTime = a6.y0_2.o(_cursor, "gps_track_id");
      final int _cursorIndexOfSequence = a6.y0_2.o(_cursor, "track_session_uuid");
      // Sized from the row count. No rows gives an empty list, never null.
      final List<data.Sample> _result = new ArrayList<data.Sample>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final data.Sample _item;
        _item = new data.Sample();
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.timestamp = _tmpTimestamp;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDate);
        }
        _item.date = converters.DateConverter.timestampToDate(_tmp);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _item.latitude = _tmpLatitude;
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _item.longitude = _tmpLongitude;
        final int _tmpPriority;
        _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
        _item.priority = _tmpPriority;
        final Long _tmpEndTime;
        if (_cursor.isNull(_cursorIndexOfEndTime)) {
          _tmpEndTime = null;
        } else {
          _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
        }
        _item.endTime = _tmpEndTime;
        final int _tmpSequence;
        _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
        _item.sequence = _tmpSequence;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Only the cursor is closed on each call; the statement outlives it.
      _cursor.close();
    }
  }
}
