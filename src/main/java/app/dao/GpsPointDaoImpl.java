/*
 * Reads and counts rows of the gps_point table as data.Sample objects, and holds the adapter that
 * writes a Sample back as a row. Each query method takes a pooled RoomSQLiteQuery, binds its
 * arguments in the order of the ? marks, and runs it through DBUtil.query. It then maps every row
 * column by column into a new Sample. The cursor is closed and the statement released in a finally
 * block, so both go back even when mapping throws. Both bounds queries include the edges of the
 * box and sort rows by creation_date ascending.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class GpsPointDaoImpl implements GpsPointDao {
  // Also read directly by GpsPointListQuery and GpsPointSingleQuery through dao.database, which
  // run their statements against the same database.
  public final RoomDatabase database;

  // Writes one Sample per row; the seven columns named in createQuery must stay in the same order
  // as the bind indexes 1 to 7.
  public final EntityInsertionAdapter<data.Sample> insertAdapter;

  public GpsPointDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter(database) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so a Sample whose id is 0 is inserted without
        // an explicit gps_point_id. OR ABORT makes a conflicting row fail the statement rather
        // than replace the existing row.
        return "INSERT OR ABORT INTO `gps_point` (`gps_point_id`,`creation_date`,`latitude`,`longitude`,`color_in_hex`,`gps_track_id`,`track_session_uuid`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Object entity) {
        // The entity is cast without a check, so passing anything other than a data.Sample throws
        // ClassCastException here.
        final data.Sample value = (data.Sample) entity;
        stmt.bindLong(1, value.id);
        final Long _tmp;
        // DateConverter may return null for the date, and that case is bound as NULL rather than
        // unboxed, which would throw.
        _tmp = converters.DateConverter.dateToTimestamp(value.creationDate);
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        stmt.bindDouble(3, value.latitude);
        stmt.bindDouble(4, value.longitude);
        stmt.bindLong(5, value.color);
        // A null trackId is stored as NULL, which leaves the point with no gps_track_id.
        if (value.trackId == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.trackId);
        }
        // trackSessionUuid is an int field widened to long for binding; reading it back uses
        // getInt, so the value round-trips unchanged.
        stmt.bindLong(7, value.trackSessionUuid);
      }
    };
  }

  @Override
  public List<data.Sample> findPointsInBounds(double maxLat, double maxLng, double minLat, double minLng) {
    final String _sql = "SELECT * FROM gps_point WHERE latitude >= ? AND latitude <= ? AND longitude >= ? AND longitude <= ? ORDER BY creation_date";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindDouble(_argIndex, minLat);
    _argIndex = 2;
    _statement.bindDouble(_argIndex, maxLat);
    _argIndex = 3;
    _statement.bindDouble(_argIndex, minLng);
    _argIndex = 4;
    _statement.bindDouble(_argIndex, maxLng);
    database.assertNotSuspendingTransaction();
    // The false and null arguments ask DBUtil for no cursor copy and no cancellation signal.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column positions are looked up once before the loop; a missing column throws here, before
      // any row is read.
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "gps_point_id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_date");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "color_in_hex");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "gps_track_id");
      final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "track_session_uuid");
      // The list is sized to the row count up front, so it does not grow while rows are added.
      final List<data.Sample> _result = new ArrayList<data.Sample>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final data.Sample _item;
        _item = new data.Sample();
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.id = _tmpTimestamp;
        final Long _tmp;
        // A NULL creation_date is passed to the converter as a null Long instead of being read as
        // 0 by getLong.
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
        // trackId is a Long, so a NULL gps_track_id stays null rather than turning into track 0.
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
      _cursor.close();
      // Releasing hands the pooled statement back to Room; it comes after close so the cursor is
      // finished with it, and _statement must not be used afterwards.
      _statement.release();
    }
  }

  @Override
  public List<data.Sample> findPointsInBoundsForTracks(double maxLat, double maxLng, double minLat,
      double minLng, List<Long> listOfIds) {
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM gps_point WHERE latitude >= ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND latitude <= ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND longitude >= ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND longitude <= ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND gps_track_id IN (");
    final int _inputSize = listOfIds.size();
    // One ? per id, comma separated. Example: three ids give "IN (?,?,?)".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY creation_date");
    final String _sql = _stringBuilder.toString();
    // Four bound coordinates plus one slot per id; with three ids that is 7 arguments. An empty
    // list adds no slots, which leaves 4.
    final int _argCount = 4 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindDouble(_argIndex, minLat);
    _argIndex = 2;
    _statement.bindDouble(_argIndex, maxLat);
    _argIndex = 3;
    _statement.bindDouble(_argIndex, minLng);
    _argIndex = 4;
    _statement.bindDouble(_argIndex, maxLng);
    _argIndex = 5;
    // Ids are bound from index 5 on, after the four coordinates, in list order. A null entry is
    // bound as NULL, and in SQL a NULL in an IN list matches no row.
    for (Long _item : listOfIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "gps_point_id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_date");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "color_in_hex");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "gps_track_id");
      final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "track_session_uuid");
      // Row mapping matches findPointsInBounds field for field, including the null handling for
      // creation_date and gps_track_id.
      final List<data.Sample> _result = new ArrayList<data.Sample>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final data.Sample _item_1;
        _item_1 = new data.Sample();
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item_1.id = _tmpTimestamp;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDate);
        }
        _item_1.creationDate = converters.DateConverter.timestampToDate(_tmp);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _item_1.latitude = _tmpLatitude;
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _item_1.longitude = _tmpLongitude;
        final int _tmpPriority;
        _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
        _item_1.color = _tmpPriority;
        final Long _tmpEndTime;
        if (_cursor.isNull(_cursorIndexOfEndTime)) {
          _tmpEndTime = null;
        } else {
          _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
        }
        _item_1.trackId = _tmpEndTime;
        final int _tmpSequence;
        _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
        _item_1.trackSessionUuid = _tmpSequence;
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countPointsInSession(long track_id, int session) {
    final String _sql = "SELECT COUNT(*) FROM gps_point WHERE gps_track_id = ? AND track_session_uuid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, track_id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, session);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) returns a single row, so the else branch only guards against an empty cursor and
      // then yields 0.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
