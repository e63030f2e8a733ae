package k4;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for the Maps SDK's IMarkerDelegate.Stub (minified k4.m_2): the binder side of a marker.
 */
public abstract class m_2 extends d_2 implements n_2 {

    public static final String DESCRIPTOR = "com.google.android.gms.maps.model.internal.IMarkerDelegate";

    public m_2() {
        super(DESCRIPTOR);
    }

    /** The marker behind a binder; only markers of this process's map are known. */
    public static n_2 s0(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof n_2) {
            return (n_2) local;
        }
        throw new IllegalArgumentException("marker from another process");
    }
}
