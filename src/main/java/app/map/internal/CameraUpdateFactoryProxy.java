/*
 * Client-side proxy that asks the remote map service to build camera updates. Each method opens a
 * call parcel, writes its arguments in order and sends it under a fixed transaction code. It then
 * turns the returned binder into an IObjectWrapper that stands for the update. The reply parcel is
 * recycled only after that binder has been read.
 */
package app.map.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.maps.BinderProxy;
import com.google.android.gms.internal.maps.ParcelCodec;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactoryProxy extends BinderProxy implements ICameraUpdateFactoryDelegate {

    public CameraUpdateFactoryProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate", 3);
    }

    @Override
    public final IObjectWrapper newLatLng(LatLng latLng) throws RemoteException {
        Parcel data = newCall();
        ParcelCodec.writeNullable(data, latLng);
        Parcel result = callForReply(8, data);
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(result.readStrongBinder());
        // Recycling must come after readStrongBinder, because a recycled parcel can no longer be
        // read.
        result.recycle();
        return wrapper;
    }

    @Override
    public final IObjectWrapper newCameraPosition(CameraPosition cameraPosition) throws RemoteException {
        Parcel data = newCall();
        ParcelCodec.writeNullable(data, cameraPosition);
        Parcel result = callForReply(7, data);
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(result.readStrongBinder());
        result.recycle();
        return wrapper;
    }

    @Override
    public final IObjectWrapper newLatLngZoom(LatLng latLng, float zoom) throws RemoteException {
        Parcel data = newCall();
        ParcelCodec.writeNullable(data, latLng);
        // The zoom is written after the position, and a parcel is read back in the order it was
        // written, so the two writes must not be swapped.
        data.writeFloat(zoom);
        Parcel result = callForReply(9, data);
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(result.readStrongBinder());
        result.recycle();
        return wrapper;
    }
}
