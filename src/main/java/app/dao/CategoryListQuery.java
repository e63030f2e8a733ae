package app.dao;

import a6.y0_2;
import converters.DateConverter;
import data.TimedItem;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import l1.j_2;
import o1.b_2;

/**
 * Maps every row of the statement's result into a TimedItem list; an empty result gives an empty
 * list.
 */
public class CategoryListQuery implements Callable {
	public final CategoryDaoImpl dao;
	public final j_2 statement;

	@Override
	public void finalize() {
		// statement.h() is invoked only here, never from call().
		statement.h();
	}

	@Override
	public Object call() {
		Cursor _cursor = b_2.a(dao.database, statement, false, null);
		try {
			int _cursorIndexOfTimestamp = y0_2.o(_cursor, "category_id");
			int _cursorIndexOfLabel = y0_2.o(_cursor, "name");
			int _cursorIndexOfDate = y0_2.o(_cursor, "creation_date");
			int _cursorIndexOfNote = y0_2.o(_cursor, "color");
			java.util.ArrayList _result = new ArrayList(_cursor.getCount());
			while (_cursor.moveToNext()) {
				TimedItem _item;
				_item = new TimedItem();
				_item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
				_item.label = _cursor.getString(_cursorIndexOfLabel);
				Long _tmp;
				// getLong cannot report NULL, so the check keeps a missing creation_date as null
				// instead of a number.
				if (_cursor.isNull(_cursorIndexOfDate)) {
					_tmp = null;
				} else {
					_tmp = Long.valueOf(_cursor.getLong(_cursorIndexOfDate));
				}
				_item.date = DateConverter.toDate(_tmp);
				_item.note = _cursor.getString(_cursorIndexOfNote);
				_result.add(_item);
			}
			return _result;
		} finally {
			_cursor.close();
		}
	}

	public CategoryListQuery(final CategoryDaoImpl categorydaoimpl, final j_2 rsqlitequery) {
		dao = categorydaoimpl;
		statement = rsqlitequery;
	}
}
