/*
 * Reads every row that a prepared category query returns and maps each one into a new TimedItem,
 * returning them as an ArrayList in cursor order. call() runs against the database held by the
 * passed CategoryDaoImpl and closes the cursor in finally, whether mapping succeeds or throws.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import converters.DateConverter;
import data.TimedItem;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class CategoryListQuery implements Callable {
	public final CategoryDaoImpl dao;
	public final RoomSQLiteQuery statement;

	@Override
	public void finalize() {
		// statement.release() is invoked only here, never from call().
		statement.release();
	}

	@Override
	public Object call() {
		Cursor _cursor = DBUtil.query(dao.database, statement, false, null);
		try {
			// Columns are found by name, so the query must select category_id, name, creation_date
			// and color, or this throws before any row is read.
			int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
			int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
			int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_date");
			int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
			// Presized from the row count; a query with no rows returns an empty list, not null.
			java.util.ArrayList _result = new ArrayList(_cursor.getCount());
			while (_cursor.moveToNext()) {
				TimedItem _item;
				_item = new TimedItem();
				_item.id = _cursor.getLong(_cursorIndexOfTimestamp);
				_item.label = _cursor.getString(_cursorIndexOfLabel);
				Long _tmp;
				// Checking isNull first keeps a NULL creation_date as a null Long instead of
				// letting getLong produce a number.
				if (_cursor.isNull(_cursorIndexOfDate)) {
					_tmp = null;
				} else {
					_tmp = Long.valueOf(_cursor.getLong(_cursorIndexOfDate));
				}
				_item.creationDate = DateConverter.timestampToDate(_tmp);
				_item.color = _cursor.getString(_cursorIndexOfNote);
				_result.add(_item);
			}
			return _result;
		} finally {
			_cursor.close();
		}
	}

	public CategoryListQuery(final CategoryDaoImpl categorydaoimpl, final RoomSQLiteQuery rsqlitequery) {
		dao = categorydaoimpl;
		statement = rsqlitequery;
	}
}
