package app.dao;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Maps every row to a data.Note in cursor order. The statement must return metal_id, name and
 * creation_date.
 */
public class MetalListQuery implements Callable<List< ? extends data.Note>> {
  public final l1.j_2 statement;

  public final MetalDaoImpl dao;

  public MetalListQuery(MetalDaoImpl dao, l1.j_2 statement) {
    this.dao = dao;
    this.statement = statement;
  }

  @Override
  public void finalize() {
    statement.h();
  }

  @Override
  public List< ? extends data.Note> call() throws Exception {
    final Cursor _cursor = o1.b_2.a(dao.database, statement, false, null);
    try {
      final int _cursorIndexOfTimestamp = a6.y0_2.o(_cursor, "metal_id");
      final int _cursorIndexOfLabel = a6.y0_2.o(_cursor, "name");
      final int _cursorIndexOfDate = a6.y0_2.o(_cursor, "creation_date");
      final List<data.Note> _result = new ArrayList<data.Note>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final data.Note _item;
        _item = new data.Note();
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.timestamp = _tmpTimestamp;
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        _item.label = _tmpLabel;
        final Long _tmp;
        // A NULL creation_date stays a null date instead of being read as a number.
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDate);
        }
        _item.date = converters.DateConverter.timestampToDate(_tmp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }
}
