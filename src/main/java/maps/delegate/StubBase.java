package maps.delegate;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder base for the stubs. It answers asBinder with itself and routes transactions to
 * dispatchTransaction.
 */
public class StubBase extends Binder implements IInterface {
	
	public StubBase(String interfaceDescriptor) {
	    attachInterface(this, interfaceDescriptor);
	  }

	public boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
		throw null;
	}
	
	@Override
	public final IBinder asBinder() { 
		return this;
	}
	
	@Override
	public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		// Codes above LAST_CALL_TRANSACTION are system transactions handled by Binder. Lower codes
		// must carry this interface's token, or enforceInterface throws.
		if (code > IBinder.LAST_CALL_TRANSACTION) {
			if(super.onTransact(code, data, reply, flags)) {
				return true; 
			}
		} else {
			data.enforceInterface(getInterfaceDescriptor());
		}
		// A system code that Binder did not handle also ends up here.
		return dispatchTransaction(code, data, reply, flags);
	}

}
