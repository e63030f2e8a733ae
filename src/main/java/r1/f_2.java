package r1;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * The SupportSQLiteStatement that the generated DAOs bind to (through b) and execute.
 */
public class f_2 {
    public final SupportSQLiteStatement b;

    public f_2(SupportSQLiteStatement statement) {
        b = statement;
    }

    public int a() {
        return b.executeUpdateDelete();
    }
}
