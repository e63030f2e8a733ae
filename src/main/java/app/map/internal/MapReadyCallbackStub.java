/*
 * Receives the map-ready transaction and hands the map, wrapped in a GoogleMap, to the registered
 * OnMapReadyCallback.
 */
package app.map.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.internal.GoogleMapDelegateProxy;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IOnMapReadyCallback;

import app.binder.InterfaceStub;

public class MapReadyCallbackStub extends InterfaceStub implements IOnMapReadyCallback {
    @Override
    public final boolean handleTransaction(int code, Parcel source, Parcel reply, int flags) {
        IGoogleMapDelegate googleMapDelegate;
        if (code == 1) {
            // A null binder yields a null delegate, which is still wrapped and passed to the
            // callback.
            IBinder readStrongBinder = source.readStrongBinder();
            if (readStrongBinder == null) {
                googleMapDelegate = null;
            } else {
                // queryLocalInterface returns the object itself when the delegate lives in this
                // process, so calls skip marshalling. A remote binder is instead wrapped in
                // GoogleMapDelegateProxy, which sends each call as a transaction.
                IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
                if (queryLocalInterface instanceof IGoogleMapDelegate) {
                    googleMapDelegate = (IGoogleMapDelegate) queryLocalInterface;
                } else {
                    googleMapDelegate = new GoogleMapDelegateProxy(readStrongBinder);
                }
            }

            // The callback runs before the reply is written, so the transaction finishes only
            // after onMapReady returns.
            listener.onMapReady(new GoogleMap(googleMapDelegate));
            reply.writeNoException();
            return true;
        }
        return false;
    }

    public final OnMapReadyCallback listener;

    public MapReadyCallbackStub(OnMapReadyCallback listener) {
        super("com.google.android.gms.maps.internal.IOnMapReadyCallback");
        this.listener = listener;
    }
}
