package k4;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stand-in for the Maps SDK's Binder stub base (play-services-maps, minified k4.d_2): a local
 * Binder under one interface descriptor that hands each call's code and Parcel to G.
 */
public class d_2 extends Binder implements IInterface {

    public d_2(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            data.enforceInterface(getInterfaceDescriptor());
        }
        return G(code, data, reply, flags);
    }

    /** Handles one call; false reports the code as unknown. */
    public boolean G(int code, Parcel data, Parcel reply, int flags) {
        return false;
    }
}
