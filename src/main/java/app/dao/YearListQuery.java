/*
 * Reads the year column of every row that a prepared query returns into a list of YearItem
 * objects, one per row and in cursor order. The cursor is closed in finally, and the statement is
 * released in finalize.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.model.YearItem;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class YearListQuery implements Callable {
	public final DiscoveryDaoImpl dao;
	public final RoomSQLiteQuery statement;

	@Override
	public void finalize() {
		statement.release();
	}

	@Override
	public Object call() {
		Cursor _cursor = DBUtil.query(dao.__db, statement, false, null);
		try {
			int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
			java.util.ArrayList _result = new ArrayList(_cursor.getCount());
			while (_cursor.moveToNext()) {
				YearItem _entity;
				_entity = new YearItem();
				// Read as a string; a NULL year gives a YearItem whose year is null.
				_entity.year = _cursor.getString(_cursorIndexOfYear);
				_result.add(_entity);
			}
			return _result;
		} finally {
			_cursor.close();
		}
	}

	public YearListQuery(final DiscoveryDaoImpl discoverydao, final RoomSQLiteQuery rsqlitequery) {
		dao = discoverydao;
		statement = rsqlitequery;
	}
}
