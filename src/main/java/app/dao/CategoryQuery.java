package app.dao;

import a6.y0_2;
import converters.DateConverter;
import data.TimedItem;

import android.database.Cursor;

import java.util.concurrent.Callable;

import l1.j_2;
import o1.b_2;

/**
 * Reads at most one TimedItem: only the first row is used, further rows are ignored, and an empty
 * result returns null.
 */
public class CategoryQuery implements Callable {
	public final CategoryDaoImpl dao;
	public final j_2 statement;

	@Override
	public void finalize() {
		statement.h();
	}

	@Override
	public Object call() {
		int _cursorIndexOfTimestamp;
		int _cursorIndexOfLabel;
		int _cursorIndexOfDate;
		int _cursorIndexOfNote;
		Cursor _cursor = b_2.a(dao.database, statement, false, null);
		TimedItem _result;
		try {
			_cursorIndexOfTimestamp = y0_2.o(_cursor, "category_id");
			_cursorIndexOfLabel = y0_2.o(_cursor, "name");
			_cursorIndexOfDate = y0_2.o(_cursor, "creation_date");
			_cursorIndexOfNote = y0_2.o(_cursor, "color");

			_result = null;
			if (_cursor.moveToFirst()) {
				_result = new TimedItem();
				_result.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
				_result.label = _cursor.getString(_cursorIndexOfLabel);
				Long _tmp;
				if (_cursor.isNull(_cursorIndexOfDate)) {
					_tmp = null;
				} else {
					_tmp = _cursor.getLong(_cursorIndexOfDate);
				}
				_result.date = DateConverter.toDate(_tmp);
				_result.note = _cursor.getString(_cursorIndexOfNote);
			}
		} finally {
			// Closed on every path, including when reading a column throws, before the result is
			// returned.
			_cursor.close();
		}

		return _result;
	}

	public CategoryQuery(final CategoryDaoImpl categorydaoimpl, final j_2 rsqlitequery) {
		dao = categorydaoimpl;
		statement = rsqlitequery;
	}
}
