package app.map.internal;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Every method may cross a process boundary, so each declares RemoteException.
 */
public interface MapDelegate extends IInterface {
    p4.a_2 getCameraUpdateFactory() throws RemoteException;

    k4.h_2 getUiSettings() throws RemoteException;

    p4.c_2 addMarker(f4.b_2 markerOptionsDelegate) throws RemoteException;

    int getMapType() throws RemoteException;

    void moveCamera(f4.b_2 cameraUpdateDelegate, int padding) throws RemoteException;

    void animateCamera(f4.b_2 cameraUpdateDelegate, int cancellation) throws RemoteException;
}
