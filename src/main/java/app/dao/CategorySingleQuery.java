/*
 * Runs a prepared category query and maps only its first row into a TimedItem, or returns null
 * when the cursor has no rows. The cursor is closed in finally before the result is returned, and
 * the statement is released in finalize.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import converters.DateConverter;
import data.TimedItem;

import java.util.concurrent.Callable;

public class CategorySingleQuery implements Callable {
	public final CategoryDaoImpl dao;
	public final RoomSQLiteQuery statement;

	@Override
	public void finalize() {
		statement.release();
	}

	@Override
	public Object call() {
		int _cursorIndexOfTimestamp;
		int _cursorIndexOfLabel;
		int _cursorIndexOfDate;
		int _cursorIndexOfNote;
		Cursor _cursor = DBUtil.query(dao.database, statement, false, null);
		TimedItem _result;
		try {
			_cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
			_cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
			_cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_date");
			_cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "color");

			_result = null;
			// moveToFirst returns false on an empty cursor, leaving _result null; when several
			// rows match, only the first is used and the rest are ignored.
			if (_cursor.moveToFirst()) {
				_result = new TimedItem();
				_result.id = _cursor.getLong(_cursorIndexOfTimestamp);
				_result.label = _cursor.getString(_cursorIndexOfLabel);
				Long _tmp;
				// A NULL creation_date stays a null Long before it is handed to DateConverter.
				if (_cursor.isNull(_cursorIndexOfDate)) {
					_tmp = null;
				} else {
					_tmp = _cursor.getLong(_cursorIndexOfDate);
				}
				_result.creationDate = DateConverter.timestampToDate(_tmp);
				_result.color = _cursor.getString(_cursorIndexOfNote);
			}
		} finally {
			_cursor.close();
		}

		return _result;
	}

	public CategorySingleQuery(final CategoryDaoImpl categorydaoimpl, final RoomSQLiteQuery rsqlitequery) {
		dao = categorydaoimpl;
		statement = rsqlitequery;
	}
}
