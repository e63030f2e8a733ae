package l1;

import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

/**
 * androidx.room.RoomSQLiteQuery, a pooled query with its bound arguments.
 */
public class j_2 implements SupportSQLiteQuery {
    public final RoomSQLiteQuery query;

    public j_2(RoomSQLiteQuery query) {
        this.query = query;
    }

    public static j_2 a(String sql, int argumentCount) {
        return new j_2(RoomSQLiteQuery.acquire(sql, argumentCount));
    }

    public void c(int index, double value) {
        query.bindDouble(index, value);
    }

    public void e(int index, long value) {
        query.bindLong(index, value);
    }

    public void f(int index) {
        query.bindNull(index);
    }

    public void g(int index, String value) {
        query.bindString(index, value);
    }

    public void h() {
        query.release();
    }

    @Override
    public String getSql() {
        return query.getSql();
    }

    @Override
    public void bindTo(SupportSQLiteProgram program) {
        query.bindTo(program);
    }

    @Override
    public int getArgCount() {
        return query.getArgCount();
    }
}
