package b3;

import android.os.RemoteException;

import com.google.android.gms.maps.internal.InMemoryCameraUpdateFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for the Maps SDK's CameraUpdateFactory (minified b3.d_2).
 */
public final class d_2 {

    private static final p4.a_2 FACTORY = InMemoryCameraUpdateFactory.INSTANCE;

    /** To a whole camera position. */
    public static o4.a_2 x(CameraPosition position) {
        try {
            return new o4.a_2(FACTORY.t0(position));
        } catch (RemoteException e) {
            throw new s1.c_2(e);
        }
    }

    /** To a point, keeping the zoom. */
    public static o4.a_2 y(LatLng latLng) {
        try {
            return new o4.a_2(FACTORY.j1(latLng));
        } catch (RemoteException e) {
            throw new s1.c_2(e);
        }
    }

    /** To a point at a zoom. */
    public static o4.a_2 z(LatLng latLng, float zoom) {
        try {
            return new o4.a_2(FACTORY.u0(latLng, zoom));
        } catch (RemoteException e) {
            throw new s1.c_2(e);
        }
    }
}
