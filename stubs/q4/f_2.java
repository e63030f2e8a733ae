package q4;

import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for the Maps SDK's Marker (minified q4.f_2): a handle on one marker delegate, a. Two
 * handles on the same delegate are equal.
 */
public class f_2 {

    public final k4.n_2 a;

    public f_2(k4.n_2 delegate) {
        if (delegate == null) {
            throw new NullPointerException("null reference");
        }
        this.a = delegate;
    }

    /** The position. */
    public LatLng a() {
        try {
            return a.getPosition();
        } catch (RemoteException e) {
            throw new s1.c_2(e);
        }
    }

    /** The tag. */
    public Object b() {
        try {
            return f4.d_2.c1(a.getTag());
        } catch (RemoteException e) {
            throw new s1.c_2(e);
        }
    }

    /** Whether its info window is shown. */
    public boolean c() {
        try {
            return a.isInfoWindowShown();
        } catch (RemoteException e) {
            throw new s1.c_2(e);
        }
    }

    /** Removes it from the map. */
    public void d() {
        try {
            a.remove();
        } catch (RemoteException e) {
            throw new s1.c_2(e);
        }
    }

    /** Sets the tag. */
    public void e(Object tag) {
        try {
            a.setTag(new f4.d_2<>(tag));
        } catch (RemoteException e) {
            throw new s1.c_2(e);
        }
    }

    /** Shows its info window. */
    public void f() {
        try {
            a.showInfoWindow();
        } catch (RemoteException e) {
            throw new s1.c_2(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof f_2 && ((f_2) o).a.asBinder() == a.asBinder();
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(a.asBinder());
    }
}
