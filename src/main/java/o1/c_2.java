package o1;

import androidx.room.util.StringUtil;

/**
 * androidx.room.util.StringUtil.
 */
public class c_2 {
    public static void a(StringBuilder builder, int count) {
        StringUtil.appendPlaceholders(builder, count);
    }
}
