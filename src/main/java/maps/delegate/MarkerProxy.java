package maps.delegate;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

import maps.delegate.e_2;

/**
 * Client side of the marker delegate. Codes such as 16 for equality and 17 for hash code must
 * match the remote numbering.
 */
public final class MarkerProxy extends h4.b_2 implements MarkerDelegate {

	public MarkerProxy(IBinder iBinder) {
		super(iBinder, "com.google.android.gms.maps.model.internal.IMarkerDelegate", 3);
	}
	
	@Override
	public final boolean equalsRemote(MarkerDelegate marker) throws RemoteException {
		Parcel parcel = l1();
		e_2.c(parcel, marker);
		parcel = k1(16, parcel);
		boolean e = parcel.readInt() != 0;
		parcel.recycle();
		return e;
	}

	@Override
	public final int hashCodeRemote() throws RemoteException {
		Parcel parcel = k1(17, l1());
		int readInt = parcel.readInt();
		parcel.recycle();
		return readInt;
	}

	@Override
	public final void remove() throws RemoteException {
		n1(1, l1());
	}

	@Override
	public final LatLng getPosition() throws RemoteException {
		Parcel parcel = k1(4, l1());
		LatLng latLng = e_2.a(parcel, LatLng.CREATOR);
		parcel.recycle();
		return latLng;
	}

	@Override
	public final String getId() throws RemoteException {
		// The id is read as a string before the parcel is recycled.
		Parcel parcel = k1(2, l1());
		String id = parcel.readString();
		parcel.recycle();
		return id;
	}

	@Override
	public final f4.b_2 getTag() throws RemoteException {
		// getTag uses code 30 and setTag uses 29. The tag travels as a binder, not as a value.
		Parcel parcel = k1(30, l1());
		f4.b_2 s0 = f4.b_2.a_2
				.s0(parcel.readStrongBinder());
		parcel.recycle();
		return s0;
	}

	@Override
	public final boolean isVisible() throws RemoteException {
		Parcel parcel = k1(13, l1());
		// Any nonzero int reads as true.
		boolean e = parcel.readInt() != 0;
		parcel.recycle();
		return e;
	}

	@Override
	public final void setTag(f4.b_2 tag) throws RemoteException {
		Parcel parcel = l1();
		e_2.c(parcel, tag);
		n1(29, parcel);
	}

	@Override
	public final void setVisible(boolean visibility) throws RemoteException {
		Parcel parcel = l1();
		// Booleans travel as an int: 1 for true, 0 for false.
		parcel.writeInt(visibility ? 1 : 0);
		n1(9, parcel);
	}

	@Override
	public final void showInfoWindow() throws RemoteException {
		n1(11, l1());
	}

}
