/*
 * Runs a caller-bound statement on a MetalDaoImpl's database and returns the first row as a
 * data.Note, or null if there is none. The statement is kept across calls and is released only in
 * finalize.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public class MetalSingleQuery implements Callable<data.Note> {
  /**
   * The statement's result must include metal_id, name and creation_date.
   */
  public final RoomSQLiteQuery statement;

  public final MetalDaoImpl dao;

  public MetalSingleQuery(MetalDaoImpl dao, RoomSQLiteQuery statement) {
    this.dao = dao;
    this.statement = statement;
  }

  @Override
  public void finalize() {
    statement.release();
  }

  @Override
  public data.Note call() throws Exception {
    final Cursor _cursor = DBUtil.query(dao.database, statement, false, null);
    try {
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "metal_id");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_date");
      final data.Note _result;
      // Only the first row is read; later rows are ignored.
      if(_cursor.moveToFirst()) {
        _result = new data.Note();
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _result.id = _tmpTimestamp;
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        _result.label = _tmpLabel;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDate);
        }
        _result.creationDate = converters.DateConverter.timestampToDate(_tmp);
      } else {
        // No rows gives null, which callers have to handle.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }
}
