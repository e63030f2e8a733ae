package p4;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.VisibleRegion;

/**
 * Stand-in for the Maps SDK's IProjectionDelegate (minified p4.d_2): converts between screen
 * pixels and the world.
 */
public interface d_2 extends IInterface {

    /** The point under a wrapped screen Point. */
    LatLng Z(f4.b_2 point) throws RemoteException;

    /** The screen Point of a point, wrapped. */
    f4.b_2 u(LatLng latLng) throws RemoteException;

    /** The visible region. */
    VisibleRegion m0() throws RemoteException;
}
