package k4;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for the Maps SDK's IPolylineDelegate.Stub (minified k4.b_2): the binder side of a line.
 */
public abstract class b_2 extends d_2 implements c_2 {

    public static final String DESCRIPTOR = "com.google.android.gms.maps.model.internal.IPolylineDelegate";

    public b_2() {
        super(DESCRIPTOR);
    }

    /** The line behind a binder; only lines of this process's map are known. */
    public static c_2 s0(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof c_2) {
            return (c_2) local;
        }
        throw new IllegalArgumentException("polyline from another process");
    }
}
