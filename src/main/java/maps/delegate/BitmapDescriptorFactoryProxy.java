package maps.delegate;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class BitmapDescriptorFactoryProxy extends h4.b_2 implements BitmapDescriptorFactoryDelegate {

	public BitmapDescriptorFactoryProxy(IBinder iBinder) {
		super(iBinder, "com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate", 3);
	}
	
	@Override
	public final f4.b_2 defaultMarker(float hue) throws RemoteException {
		Parcel parcel = l1();
		parcel.writeFloat(hue);
		// Code 5 carries the hue float. The result comes back as a binder read before recycle.
		parcel = k1(5, parcel);
		f4.b_2 result = f4.b_2.a_2.s0(parcel.readStrongBinder());
		parcel.recycle();
		return result;
	}

}
