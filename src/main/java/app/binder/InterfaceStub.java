/*
 * Base Binder for service objects handled in the same process. It registers itself under a
 * descriptor, checks that descriptor on incoming user calls and lets the framework answer system
 * codes. Any call still unanswered goes to handleTransaction, which subclasses override.
 */
package app.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class InterfaceStub extends Binder implements IInterface {

    public InterfaceStub(String desc) {
        this.attachInterface(this, desc);
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply,
                                 int flags) throws RemoteException {
        boolean handled = false;

        // System transaction codes lie above the user-defined range
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            handled = super.onTransact(code, data, reply, flags);
        } else {
            // Reads the descriptor token from data and throws if it differs, so handleTransaction
            // starts reading at the payload.
            data.enforceInterface(this.getInterfaceDescriptor());
        }

        if (handled) {
            return true;
        }

        return handleTransaction(code, data, reply, flags);
    }

    public boolean handleTransaction(int code, Parcel data, Parcel reply,
                                        int flags) {
        return false;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

}
