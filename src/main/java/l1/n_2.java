package l1;

import java.util.concurrent.atomic.AtomicBoolean;

import r1.f_2;

/**
 * androidx.room.SharedSQLiteStatement: one compiled statement c, lent out while a is set.
 */
public abstract class n_2 {
    public final AtomicBoolean a = new AtomicBoolean(false);
    public final h_2 database;
    public f_2 c;

    public n_2(h_2 database) {
        this.database = database;
    }

    public abstract String b();

    public f_2 a() {
        database.assertNotMainThread();
        if (!a.compareAndSet(false, true)) {
            return database.e(b());
        }
        if (c == null) {
            c = database.e(b());
        }
        return c;
    }
}
