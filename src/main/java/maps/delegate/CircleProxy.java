/*
 * Forwards each CircleDelegate call over the binder given at construction. Arguments are written
 * into a fresh parcel from newCall, and results are read from the parcel that callForReply
 * returns.
 */
package maps.delegate;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.maps.BinderProxy;
import com.google.android.gms.internal.maps.ParcelCodec;

public final class CircleProxy extends BinderProxy implements CircleDelegate {

	public CircleProxy(IBinder iBinder) {
		super(iBinder, "com.google.android.gms.maps.model.internal.ICircleDelegate", 3);
	}

	@Override
	public final boolean equalsRemote(CircleDelegate other) throws RemoteException {
		Parcel parcel = newCall();
		ParcelCodec.writeInterface(parcel, other);
		parcel = callForReply(17, parcel);
		// The reply's int is read as a boolean, so any nonzero value means equal.
		boolean e = parcel.readInt() != 0;
		parcel.recycle();
		return e;
	}

	@Override
	public final void remove() throws RemoteException {
		// remove and setTag go through call and read no reply.
		call(1, newCall());
	}

	@Override
	public final int getFillColor() throws RemoteException {
		Parcel parcel = callForReply(18, newCall());
		int fillColor = parcel.readInt();
		parcel.recycle();
		return fillColor;
	}

	@Override
	public final void setTag(IObjectWrapper tag) throws RemoteException {
		Parcel parcel = newCall();
		ParcelCodec.writeInterface(parcel, tag);
		call(23, parcel);
	}

}
