/*
 * Client-side MarkerDelegate that sends each call across the binder passed to its constructor,
 * under the same descriptor that MarkerStub.asInterface looks up. Calls with a result use
 * callForReply, read the value from the returned parcel and then recycle it. Calls without a
 * result go through call. Arguments are written into the parcel from newCall before sending.
 */
package maps.delegate;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.maps.BinderProxy;
import com.google.android.gms.internal.maps.ParcelCodec;
import com.google.android.gms.maps.model.LatLng;

public final class MarkerProxy extends BinderProxy implements MarkerDelegate {

	public MarkerProxy(IBinder iBinder) {
		super(iBinder, "com.google.android.gms.maps.model.internal.IMarkerDelegate", 3);
	}
	
	@Override
	public final boolean equalsRemote(MarkerDelegate marker) throws RemoteException {
		Parcel parcel = newCall();
		ParcelCodec.writeInterface(parcel, marker);
		parcel = callForReply(16, parcel);
		// Any nonzero int in the reply counts as true, and isVisible reads its answer the same
		// way.
		boolean e = parcel.readInt() != 0;
		parcel.recycle();
		return e;
	}

	@Override
	public final int hashCodeRemote() throws RemoteException {
		Parcel parcel = callForReply(17, newCall());
		int readInt = parcel.readInt();
		parcel.recycle();
		return readInt;
	}

	@Override
	public final void remove() throws RemoteException {
		call(1, newCall());
	}

	@Override
	public final LatLng getPosition() throws RemoteException {
		Parcel parcel = callForReply(4, newCall());
		// The LatLng is read from the reply through ParcelCodec.readNullable with the LatLng
		// CREATOR.
		LatLng latLng = ParcelCodec.readNullable(parcel, LatLng.CREATOR);
		parcel.recycle();
		return latLng;
	}

	@Override
	public final String getId() throws RemoteException {
		Parcel parcel = callForReply(2, newCall());
		String id = parcel.readString();
		parcel.recycle();
		return id;
	}

	@Override
	public final IObjectWrapper getTag() throws RemoteException {
		Parcel parcel = callForReply(30, newCall());
		IObjectWrapper s0 = IObjectWrapper.Stub
				.asInterface(parcel.readStrongBinder());
		parcel.recycle();
		return s0;
	}

	@Override
	public final boolean isVisible() throws RemoteException {
		Parcel parcel = callForReply(13, newCall());
		boolean e = parcel.readInt() != 0;
		parcel.recycle();
		return e;
	}

	@Override
	public final void setTag(IObjectWrapper tag) throws RemoteException {
		Parcel parcel = newCall();
		ParcelCodec.writeInterface(parcel, tag);
		call(29, parcel);
	}

	@Override
	public final void setVisible(boolean visibility) throws RemoteException {
		Parcel parcel = newCall();
		// The boolean travels as an int, 1 for visible and 0 for hidden, which matches how
		// isVisible decodes its reply.
		parcel.writeInt(visibility ? 1 : 0);
		call(9, parcel);
	}

	@Override
	public final void showInfoWindow() throws RemoteException {
		call(11, newCall());
	}

}
