/*
 * Forwards marker drag transactions from the map to the registered OnMarkerDragListener. Each
 * handled transaction reads one marker binder from the source parcel, converts it with
 * MarkerDelegateStub.asInterface and wraps it in a Marker. It then calls the listener and writes
 * an empty no-exception reply.
 */
package app.map.internal;

import android.os.Parcel;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.IOnMarkerDragListener;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.internal.MarkerDelegateStub;

import app.binder.InterfaceStub;

public class MarkerDragListenerStub extends InterfaceStub implements IOnMarkerDragListener {

    @Override
    public final boolean handleTransaction(int code, Parcel source, Parcel reply, int flags) {
        // Code 1 calls onMarkerDragStart, code 2 onMarkerDrag and code 3 onMarkerDragEnd, each with
        // a new Marker around the marker binder. Other codes return false.
        if (code != 1) {
            // The nested checks test codes 2 and 3 inside the code-not-1 branch, so code 1 reaches
            // the final block.
            if (code != 2) {
                if (code != 3) {
                    return false;
                }
                listener.onMarkerDragEnd(new Marker(MarkerDelegateStub.asInterface(source.readStrongBinder())));
                reply.writeNoException();
                return true;
            }
            listener.onMarkerDrag(new Marker(MarkerDelegateStub.asInterface(source.readStrongBinder())));
            reply.writeNoException();
            return true;
        }
        listener.onMarkerDragStart(new Marker(MarkerDelegateStub.asInterface(source.readStrongBinder())));
        reply.writeNoException();
        return true;
    }

    public final GoogleMap.OnMarkerDragListener listener;

    public MarkerDragListenerStub(GoogleMap.OnMarkerDragListener listener) {
        super("com.google.android.gms.maps.internal.IOnMarkerDragListener");
        this.listener = listener;
    }
}
