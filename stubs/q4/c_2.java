package q4;

import com.google.android.gms.maps.internal.InMemoryCircle;

/**
 * Stand-in for the Maps SDK's Circle (minified q4.c_2): a handle on one circle, a.
 */
public class c_2 {

    public final InMemoryCircle a;

    public c_2(InMemoryCircle delegate) {
        this.a = delegate;
    }
}
