/*
 * Client side of the bitmap descriptor factory interface. It turns defaultMarker into a parcel
 * call on the binder passed to its constructor.
 */
package maps.delegate;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.maps.BinderProxy;

public final class BitmapDescriptorFactoryProxy extends BinderProxy implements BitmapDescriptorFactoryDelegate {

	public BitmapDescriptorFactoryProxy(IBinder iBinder) {
		super(iBinder, "com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate", 3);
	}
	
	@Override
	public final IObjectWrapper defaultMarker(float hue) throws RemoteException {
		Parcel parcel = newCall();
		parcel.writeFloat(hue);
		// The hue goes out under code 5. The reply's strong binder is wrapped as an
		// IObjectWrapper, and the reply parcel is recycled before the method returns.
		parcel = callForReply(5, parcel);
		IObjectWrapper result = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
		parcel.recycle();
		return result;
	}

}
