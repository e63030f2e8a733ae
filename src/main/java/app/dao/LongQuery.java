/*
 * Runs a prepared query inside a transaction and returns the first column of its first row as a
 * Long. It returns null when there are no rows or when that value is NULL. The cursor is closed
 * before endTransaction runs, and the query receives the CancellationSignal passed to the
 * constructor.
 */
package app.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public class LongQuery implements Callable {
	public final DiscoveryDaoImpl dao;
	public final CancellationSignal cancellationSignal;
	public final RoomSQLiteQuery statement;

	@Override
	public Object call() {
		dao.__db.beginTransaction();
		Long _result = null;
		try {
			Cursor _cursor = DBUtil.query(dao.__db, statement, false, cancellationSignal);
			try {
				_result = null;
				if (_cursor.moveToFirst()) {
					_result = null;
					// Column 0 is read by position, so only the first selected column counts, and
					// any later rows are ignored.
					if (!_cursor.isNull(0))
						_result = Long.valueOf(_cursor.getLong(0));
				}
				// Reached only when reading completes; endTransaction() runs in finally either way.
				dao.__db.setTransactionSuccessful();
			} finally {
				_cursor.close();
			}
		} finally {
			dao.__db.endTransaction();
		}
		return _result;
	}

	public LongQuery(final DiscoveryDaoImpl discoverydao, final RoomSQLiteQuery rsqlitequery, final CancellationSignal cancellationsignal) {
		dao = discoverydao;
		statement = rsqlitequery;
		cancellationSignal = cancellationsignal;
	}
}
