package maps.delegate;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import maps.delegate.e_2;

/**
 * Client side of the circle delegate. Codes 17, 18 and 23 must match the remote numbering.
 */
public final class CircleProxy extends h4.b_2 implements CircleDelegate {

	public CircleProxy(IBinder iBinder) {
		super(iBinder, "com.google.android.gms.maps.model.internal.ICircleDelegate", 3);
	}

	@Override
	public final boolean equalsRemote(CircleDelegate other) throws RemoteException {
		Parcel parcel = l1();
		e_2.c(parcel, other);
		parcel = k1(17, parcel);
		// Any nonzero int reads as true. The parcel is recycled only after reading.
		boolean e = parcel.readInt() != 0;
		parcel.recycle();
		return e;
	}

	@Override
	public final void remove() throws RemoteException {
		n1(1, l1());
	}

	@Override
	public final int getFillColor() throws RemoteException {
		Parcel parcel = k1(18, l1());
		int fillColor = parcel.readInt();
		parcel.recycle();
		return fillColor;
	}

	@Override
	public final void setTag(f4.b_2 tag) throws RemoteException {
		Parcel parcel = l1();
		e_2.c(parcel, tag);
		n1(23, parcel);
	}

}
