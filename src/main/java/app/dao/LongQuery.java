package app.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.util.concurrent.Callable;

import l1.j_2;
import o1.b_2;

public class LongQuery implements Callable {
	public final DiscoveryDao dao;
	public final CancellationSignal cancellationSignal;
	public final j_2 statement;

	/**
	 * Null when there is no row or column 0 of the first row is NULL; nothing else is read.
	 */
	@Override
	public Object call() {
		dao.__db.c();
		Long _result = null;
		try {
			Cursor _cursor = b_2.a(dao.__db, statement, false, cancellationSignal);
			try {
				_result = null;
				if (_cursor.moveToFirst()) {
					_result = null;
					if (!_cursor.isNull(0))
						_result = Long.valueOf(_cursor.getLong(0));
				}
				// Reached only when reading completes; h() runs in finally either way.
				dao.__db.l();
			} finally {
				_cursor.close();
			}
		} finally {
			dao.__db.h();
		}
		return _result;
	}

	public LongQuery(final DiscoveryDao discoverydao, final j_2 rsqlitequery, final CancellationSignal cancellationsignal) {
		dao = discoverydao;
		statement = rsqlitequery;
		cancellationSignal = cancellationsignal;
	}
}
