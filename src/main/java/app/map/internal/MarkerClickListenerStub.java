/*
 * Answers marker-click transactions from the map. It converts the incoming binder to a marker
 * delegate and checks that both the delegate and the stored listener are non-null. It then replies
 * with 0 as the click result without calling the listener.
 */
package app.map.internal;

import android.os.Parcel;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.IOnMarkerClickListener;
import com.google.android.gms.maps.model.internal.IMarkerDelegate;
import com.google.android.gms.maps.model.internal.MarkerDelegateStub;

import app.binder.InterfaceStub;

import java.util.Objects;

public class MarkerClickListenerStub extends InterfaceStub implements IOnMarkerClickListener {

    @Override
    public final boolean handleTransaction(int code, Parcel source, Parcel reply, int flags) {
        if (code == 1) {
            final IMarkerDelegate markerDelegate = MarkerDelegateStub.asInterface(source.readStrongBinder());
            Objects.requireNonNull(markerDelegate, "null reference");
            Objects.requireNonNull(listener);
            reply.writeNoException();
            // The int written after the no-exception header carries the boolean result, with 0
            // standing for false.
            reply.writeInt(0);
            return true;
        }
        return false;
    }

    public final GoogleMap.OnMarkerClickListener listener;

    public MarkerClickListenerStub(GoogleMap.OnMarkerClickListener listener) {
        super("com.google.android.gms.maps.internal.IOnMarkerClickListener");
        this.listener = listener;
    }
}
