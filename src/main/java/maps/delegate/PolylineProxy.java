/*
 * Client-side PolylineDelegate that sends each call over the binder from its constructor, using
 * the descriptor that PolylineStub.asInterface queries. Arguments go into the parcel from newCall.
 * Calls with results use callForReply, read the value from the reply and recycle it, while setters
 * and remove use call and read nothing back.
 */
package maps.delegate;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.maps.BinderProxy;
import com.google.android.gms.internal.maps.ParcelCodec;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PatternItem;

import java.util.ArrayList;
import java.util.List;

public final class PolylineProxy extends BinderProxy implements
		PolylineDelegate {

	public PolylineProxy(IBinder iBinder) {
		super(iBinder, "com.google.android.gms.maps.model.internal.IPolylineDelegate", 3);
	}

	@Override
	public final boolean equalsRemote(PolylineDelegate polyline)
			throws RemoteException {
		Parcel parcel = newCall();
		ParcelCodec.writeInterface(parcel, polyline);
		parcel = callForReply(15, parcel);
		boolean e = parcel.readInt() != 0;
		parcel.recycle();
		return e;
	}

	@Override
	public final int getColor() throws RemoteException {
		Parcel parcel = callForReply(16, newCall());
		int strokeColor = parcel.readInt();
		parcel.recycle();
		return strokeColor;
	}

	@Override
	public final List<LatLng> getPoints()
			throws RemoteException {
		Parcel parcel = callForReply(4, newCall());
		// The reply is decoded into a new ArrayList of LatLng using LatLng.CREATOR. The list the
		// caller gets is built from the parcel data alone.
		ArrayList createTypedArrayList = parcel
				.createTypedArrayList(LatLng.CREATOR);
		parcel.recycle();
		return createTypedArrayList;
	}

	@Override
	public final IObjectWrapper getTag()
			throws RemoteException {
		Parcel parcel = callForReply(28, newCall());
		IObjectWrapper s0 = IObjectWrapper.Stub.asInterface(parcel
				.readStrongBinder());
		parcel.recycle();
		return s0;
	}

	@Override
	public final void remove() throws RemoteException {
		call(1, newCall());
	}

	@Override
	public final void setTag(IObjectWrapper tag) throws RemoteException {
		Parcel parcel = newCall();
		ParcelCodec.writeInterface(parcel, tag);
		call(27, parcel);
	}

	@Override
	public final void setVisible(boolean visibility)
			throws RemoteException {
		Parcel parcel = newCall();
		parcel.writeInt(visibility ? 1 : 0);
		// Visibility is sent as 1 or 0.
		call(17, parcel);
	}

	@Override
	public final void setPoints(List<PatternItem> points)
			throws RemoteException {
		Parcel parcel = newCall();
		// writeTypedList writes the list's size and then each element, and a null list is written
		// as -1 in place of a size.
		parcel.writeTypedList(points);
		call(25, parcel);
	}

	@Override
	public final void setWidth(float width) throws RemoteException {
		Parcel parcel = newCall();
		parcel.writeFloat(width);
		call(5, parcel);
	}

}
