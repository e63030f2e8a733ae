package maps.delegate;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PatternItem;

import maps.delegate.e_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Client side of the polyline delegate. Each method's transaction code must match the numbering
 * the remote side uses.
 */
public final class PolylineProxy extends h4.b_2 implements
		PolylineDelegate {

	public PolylineProxy(IBinder iBinder) {
		super(iBinder, "com.google.android.gms.maps.model.internal.IPolylineDelegate", 3);
	}

	@Override
	public final boolean equalsRemote(PolylineDelegate polyline)
			throws RemoteException {
		Parcel parcel = l1();
		e_2.c(parcel, polyline);
		// The returned parcel is read fully and then recycled. A recycled parcel must not be read
		// again.
		parcel = k1(15, parcel);
		// Any nonzero int reads as true.
		boolean e = parcel.readInt() != 0;
		parcel.recycle();
		return e;
	}

	@Override
	public final int getColor() throws RemoteException {
		Parcel parcel = k1(16, l1());
		int strokeColor = parcel.readInt();
		parcel.recycle();
		return strokeColor;
	}

	@Override
	public final List<LatLng> getPoints()
			throws RemoteException {
		// The list is built from the reply before the parcel is recycled, so it outlives the
		// parcel.
		Parcel parcel = k1(4, l1());
		ArrayList createTypedArrayList = parcel
				.createTypedArrayList(LatLng.CREATOR);
		parcel.recycle();
		return createTypedArrayList;
	}

	@Override
	public final f4.b_2 getTag()
			throws RemoteException {
		Parcel parcel = k1(28, l1());
		f4.b_2 s0 = f4.b_2.a_2.s0(parcel
				.readStrongBinder());
		parcel.recycle();
		return s0;
	}

	@Override
	public final void remove() throws RemoteException {
		n1(1, l1());
	}

	@Override
	public final void setTag(f4.b_2 tag) throws RemoteException {
		Parcel parcel = l1();
		e_2.c(parcel, tag);
		n1(27, parcel);
	}

	@Override
	public final void setVisible(boolean visibility)
			throws RemoteException {
		Parcel parcel = l1();
		// Booleans travel as an int: 1 for true, 0 for false.
		parcel.writeInt(visibility ? 1 : 0);
		n1(17, parcel);
	}

	@Override
	public final void setPoints(List<PatternItem> points)
			throws RemoteException {
		Parcel parcel = l1();
		parcel.writeTypedList(points);
		n1(25, parcel);
	}

	@Override
	public final void setWidth(float width) throws RemoteException {
		Parcel parcel = l1();
		parcel.writeFloat(width);
		n1(5, parcel);
	}

}
