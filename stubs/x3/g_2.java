package x3;

import com.google.android.gms.common.api.Status;

/**
 * Stand-in for Play services' ResolvableApiException (minified x3.g_2): a failure the user can
 * resolve through the status's intent.
 */
public class g_2 extends b_2 {

    public g_2(Status status) {
        super(status);
    }
}
