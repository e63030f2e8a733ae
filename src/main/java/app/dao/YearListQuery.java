package app.dao;

import a6.y0_2;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import l1.j_2;
import model.YearItem;
import o1.b_2;

/**
 * Turns each row's year column into a YearItem; year is read as a string, not a number.
 */
public class YearListQuery implements Callable {
	public final DiscoveryDao dao;
	public final j_2 statement;

	@Override
	public void finalize() {
		statement.h();
	}

	@Override
	public Object call() {
		Cursor _cursor = b_2.a(dao.__db, statement, false, null);
		try {
			int _cursorIndexOfYear = y0_2.o(_cursor, "year");
			// An empty result yields an empty list, never null.
			java.util.ArrayList _result = new ArrayList(_cursor.getCount());
			while (_cursor.moveToNext()) {
				YearItem _entity;
				_entity = new YearItem();
				_entity.year = _cursor.getString(_cursorIndexOfYear);
				_result.add(_entity);
			}
			return _result;
		} finally {
			_cursor.close();
		}
	}

	public YearListQuery(final DiscoveryDao discoverydao, final j_2 rsqlitequery) {
		dao = discoverydao;
		statement = rsqlitequery;
	}
}
