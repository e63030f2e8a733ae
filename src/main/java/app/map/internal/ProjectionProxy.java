package app.map.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.VisibleRegion;

/**
 * Proxy for the map projection; the descriptor and codes must match the service side.
 */
public final class ProjectionProxy extends h4.b_2 implements p4.d_2 {

    public ProjectionProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.internal.IProjectionDelegate", 3);
    }

    @Override
    public final LatLng Z(f4.b_2 locationDelegate) throws RemoteException {
        Parcel data = l1();
        k4.e_2.c(data, locationDelegate);
        // The location is passed as a binder, and the reply holds a parcelled LatLng read with its
        // CREATOR.
        Parcel result = k1(1, data);
        LatLng latLng = k4.e_2.a(result, LatLng.CREATOR);
        result.recycle();
        return latLng;
    }

    @Override
    public final VisibleRegion m0() throws RemoteException {
        // Code 3 sends no arguments besides the interface header.
        Parcel result = k1(3, l1());
        VisibleRegion visibleRegion = k4.e_2.a(result, VisibleRegion.CREATOR);
        result.recycle();
        return visibleRegion;
    }

    @Override
    public final f4.b_2 u(LatLng latLng) throws RemoteException {
        Parcel data = l1();
        k4.e_2.b(data, latLng);
        Parcel result = k1(2, data);
        f4.b_2 wrapper = f4.b_2.a_2.s0(result.readStrongBinder());
        // Recycled only after the binder has been read out of it.
        result.recycle();
        return wrapper;
    }
}
