package app.map.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Proxy for map UI toggles. Each setter sends one boolean as an int, 1 for true and 0 for false,
 * because Parcel writes booleans as ints here.
 */
public final class UiSettingsProxy extends h4.b_2 implements p4.e_2 {

    @Override
    public final void R0(boolean compassEnabled) throws RemoteException {
        Parcel data = l1();
        data.writeInt(compassEnabled ? 1 : 0);
        // Nothing is read back. The codes 1, 7, 3, 6, 2 and 18 must agree with the service side,
        // and swapping any two changes which setting a call affects.
        n1(1, data);
    }

    @Override
    public final void b1(boolean rotateGesturesEnabled) throws RemoteException {
        Parcel data = l1();
        data.writeInt(rotateGesturesEnabled ? 1 : 0);
        n1(7, data);
    }

    @Override
    public final void f0(boolean scrollGesturesEnabled) throws RemoteException {
        Parcel data = l1();
        data.writeInt(scrollGesturesEnabled ? 1 : 0);
        n1(3, data);
    }

    @Override
    public final void h0(boolean tiltGesturesEnabled) throws RemoteException {
        Parcel data = l1();
        data.writeInt(tiltGesturesEnabled ? 1 : 0);
        n1(6, data);
    }

    @Override
    public final void l0(boolean zoomGesturesEnabled) throws RemoteException {
        Parcel data = l1();
        data.writeInt(zoomGesturesEnabled ? 1 : 0);
        n1(2, data);
    }

    @Override
    public final void o0(boolean isEnabled) throws RemoteException {
        Parcel data = l1();
        data.writeInt(isEnabled ? 1 : 0);
        n1(18, data);
    }

    public UiSettingsProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.internal.IUiSettingsDelegate", 3);
    }
}
