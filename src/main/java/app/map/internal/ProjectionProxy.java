/*
 * Client-side proxy for the remote map projection, converting between screen locations and LatLng
 * coordinates and fetching the visible region. Each method builds a call parcel and sends it under
 * its own transaction code. It then decodes the reply before recycling it.
 */
package app.map.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.maps.BinderProxy;
import com.google.android.gms.internal.maps.ParcelCodec;
import com.google.android.gms.maps.internal.IProjectionDelegate;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.VisibleRegion;

public final class ProjectionProxy extends BinderProxy implements IProjectionDelegate {

    public ProjectionProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.internal.IProjectionDelegate", 3);
    }

    @Override
    public final LatLng fromScreenLocation(IObjectWrapper locationDelegate) throws RemoteException {
        Parcel data = newCall();
        // The screen point arrives as an IObjectWrapper, so it is written as a binder interface
        // rather than as a parcelable.
        ParcelCodec.writeInterface(data, locationDelegate);
        Parcel result = callForReply(1, data);
        // The LatLng is read before the reply is recycled, since a recycled parcel can no longer
        // be read.
        LatLng latLng = ParcelCodec.readNullable(result, LatLng.CREATOR);
        result.recycle();
        return latLng;
    }

    @Override
    public final VisibleRegion getVisibleRegion() throws RemoteException {
        // getVisibleRegion takes no arguments, so the fresh call parcel is sent without further
        // writes.
        Parcel result = callForReply(3, newCall());
        VisibleRegion visibleRegion = ParcelCodec.readNullable(result, VisibleRegion.CREATOR);
        result.recycle();
        return visibleRegion;
    }

    @Override
    public final IObjectWrapper toScreenLocation(LatLng latLng) throws RemoteException {
        Parcel data = newCall();
        ParcelCodec.writeNullable(data, latLng);
        Parcel result = callForReply(2, data);
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(result.readStrongBinder());
        result.recycle();
        return wrapper;
    }
}
