package p4;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the Maps SDK's IUiSettingsDelegate (minified p4.e_2): the map's UI toggles.
 */
public interface e_2 extends IInterface {

    void R0(boolean compassEnabled) throws RemoteException;

    void l0(boolean zoomGesturesEnabled) throws RemoteException;

    void f0(boolean scrollGesturesEnabled) throws RemoteException;

    void h0(boolean tiltGesturesEnabled) throws RemoteException;

    void b1(boolean rotateGesturesEnabled) throws RemoteException;

    void o0(boolean isEnabled) throws RemoteException;
}
