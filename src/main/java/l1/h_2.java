package l1;

import androidx.lifecycle.LiveData;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

import r1.f_2;

/**
 * androidx.room.RoomDatabase as the generated DAOs call it.
 */
public abstract class h_2 extends RoomDatabase {
    public final Tracker e = new Tracker();

    /** The invalidation tracker, reached through the field e; callers hand it raw Callables. */
    public final class Tracker {
        @SuppressWarnings("unchecked")
        public <T> LiveData<T> b(String[] tableNames, boolean inTransaction, Callable computeFunction) {
            return getInvalidationTracker().createLiveData(tableNames, inTransaction, (Callable<T>) computeFunction);
        }
    }

    public void b() {
        assertNotSuspendingTransaction();
    }

    public void c() {
        beginTransaction();
    }

    public void d() {
        close();
    }

    public f_2 e(String sql) {
        return new f_2(compileStatement(sql));
    }

    public void h() {
        endTransaction();
    }

    public void l() {
        setTransactionSuccessful();
    }
}
