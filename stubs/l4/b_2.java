package l4;

import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for Play Billing's log and response helper (minified l4.b_2; Play Billing only works
 * against a Google Play host).
 */
public class b_2 {

    /** Logs a warning. */
    public static void f(String tag, String message) {
        Log.w(tag, message);
    }

    /** Logs a detail. */
    public static void c(String tag, String message) {
        Log.v(tag, message);
    }

    /** The response code in a store answer; a missing answer counts as an error. */
    public static int a(Bundle response, String tag) {
        if (response == null) {
            f(tag, "No answer from the store.");
            return com.android.billingclient.api.h_2.ERROR;
        }
        return response.getInt("RESPONSE_CODE", com.android.billingclient.api.h_2.OK);
    }

    /** The debug message in a store answer, or an empty text. */
    public static String e(Bundle response, String tag) {
        return response == null ? "" : response.getString("DEBUG_MESSAGE", "");
    }
}
