/*
 * Client-side proxy for the remote map UI settings. Each setter writes its flag as an int, 1 for
 * true and 0 for false, into a fresh call parcel. It sends the parcel under a transaction code of
 * its own through call, which, unlike callForReply in the other proxies, returns no reply to read.
 */
package app.map.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.BinderProxy;
import com.google.android.gms.maps.internal.IUiSettingsDelegate;

public final class UiSettingsProxy extends BinderProxy implements IUiSettingsDelegate {

    @Override
    public final void setZoomControlsEnabled(boolean enabled) throws RemoteException {
        Parcel data = newCall();
        data.writeInt(enabled ? 1 : 0);
        call(1, data);
    }

    @Override
    public final void setRotateGesturesEnabled(boolean enabled) throws RemoteException {
        Parcel data = newCall();
        data.writeInt(enabled ? 1 : 0);
        call(7, data);
    }

    @Override
    public final void setMyLocationButtonEnabled(boolean enabled) throws RemoteException {
        Parcel data = newCall();
        data.writeInt(enabled ? 1 : 0);
        call(3, data);
    }

    @Override
    public final void setTiltGesturesEnabled(boolean enabled) throws RemoteException {
        Parcel data = newCall();
        data.writeInt(enabled ? 1 : 0);
        call(6, data);
    }

    @Override
    public final void setCompassEnabled(boolean enabled) throws RemoteException {
        Parcel data = newCall();
        data.writeInt(enabled ? 1 : 0);
        call(2, data);
    }

    @Override
    public final void setMapToolbarEnabled(boolean enabled) throws RemoteException {
        Parcel data = newCall();
        data.writeInt(enabled ? 1 : 0);
        // The transaction codes used here are not contiguous (1, 2, 3, 6, 7 and 18), so each
        // setter's code must match its own method on the remote interface exactly.
        call(18, data);
    }

    public UiSettingsProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.internal.IUiSettingsDelegate", 3);
    }
}
