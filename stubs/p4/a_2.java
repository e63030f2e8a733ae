package p4;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for the Maps SDK's ICameraUpdateFactoryDelegate (minified p4.a_2): builds camera
 * updates, each handed back wrapped.
 */
public interface a_2 extends IInterface {

    /** Moves to a point at the current zoom. */
    f4.b_2 j1(LatLng latLng) throws RemoteException;

    /** Moves to a whole camera position. */
    f4.b_2 t0(CameraPosition cameraPosition) throws RemoteException;

    /** Moves to a point at a zoom. */
    f4.b_2 u0(LatLng latLng, float zoom) throws RemoteException;
}
