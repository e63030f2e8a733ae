package app.map.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactoryProxy extends h4.b_2 implements p4.a_2 {

    public CameraUpdateFactoryProxy(IBinder iBinder) {
        // The descriptor must match the service side, or every call below is rejected.
        super(iBinder, "com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate", 3);
    }

    @Override
    public final f4.b_2 j1(LatLng latLng) throws RemoteException {
        Parcel data = l1();
        k4.e_2.b(data, latLng);
        // Transaction codes and argument order must agree with the service side; a changed number
        // reaches a different remote method.
        Parcel result = k1(8, data);
        f4.b_2 wrapper = f4.b_2.a_2.s0(result.readStrongBinder());
        // The returned binder is read before the reply parcel is recycled; reading after recycle
        // is invalid.
        result.recycle();
        return wrapper;
    }

    @Override
    public final f4.b_2 t0(CameraPosition cameraPosition) throws RemoteException {
        Parcel data = l1();
        k4.e_2.b(data, cameraPosition);
        Parcel result = k1(7, data);
        f4.b_2 wrapper = f4.b_2.a_2.s0(result.readStrongBinder());
        result.recycle();
        return wrapper;
    }

    @Override
    public final f4.b_2 u0(LatLng latLng, float zoom) throws RemoteException {
        Parcel data = l1();
        k4.e_2.b(data, latLng);
        // The zoom is written after the position because the service reads the arguments in that
        // order.
        data.writeFloat(zoom);
        Parcel result = k1(9, data);
        f4.b_2 wrapper = f4.b_2.a_2.s0(result.readStrongBinder());
        result.recycle();
        return wrapper;
    }
}
