package x3;

import com.google.android.gms.common.api.Status;

/**
 * Stand-in for Play services' ApiException (minified x3.b_2): a failed call and its status b.
 */
public class b_2 extends Exception {

    public final Status b;

    public b_2(Status status) {
        super("status " + status.statusCode);
        this.b = status;
    }
}
