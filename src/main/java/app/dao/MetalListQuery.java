/*
 * Runs a caller-bound statement against a MetalDaoImpl's database and maps every row to a
 * data.Note with its id, name and creation date. The statement is released only in finalize, so
 * call can be repeated.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class MetalListQuery implements Callable<List<data.Note>> {
  /**
   * The statement's result must include metal_id, name and creation_date, or the column lookups in
   * call throw.
   */
  public final RoomSQLiteQuery statement;

  public final MetalDaoImpl dao;

  public MetalListQuery(MetalDaoImpl dao, RoomSQLiteQuery statement) {
    this.dao = dao;
    this.statement = statement;
  }

  @Override
  public void finalize() {
    statement.release();
  }

  @Override
  public List<data.Note> call() throws Exception {
    final Cursor _cursor = DBUtil.query(dao.database, statement, false, null);
    try {
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "metal_id");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_date");
      // The list is sized to the row count; each row becomes a new Note, and a NULL creation_date
      // reaches the converter as null.
      final List<data.Note> _result = new ArrayList<data.Note>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final data.Note _item;
        _item = new data.Note();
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
        _result.add(_item);
      }
      return _result;
    } finally {
      // Only the cursor is closed; the statement stays for further calls.
      _cursor.close();
    }
  }
}
