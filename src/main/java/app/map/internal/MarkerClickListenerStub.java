package app.map.internal;

import android.os.Parcel;

import com.google.android.gms.maps.GoogleMap;

import java.util.Objects;

public abstract class MarkerClickListenerStub extends k4.d_2 implements p4.o_2 {

    @Override
    public final boolean G(int code, Parcel source, Parcel reply, int flags) {
        if (code == 1) {
            // Throws NullPointerException if the marker binder decodes to null, before any reply
            // is written.
            final k4.n_2 markerDelegate = k4.m_2.s0(source.readStrongBinder());
            GoogleMap.OnMarkerClickListener listener = ((o4.e_2) this).a;
            Objects.requireNonNull(markerDelegate, "null reference");
            Objects.requireNonNull(listener);
            // The exception header must come before the result int, since the caller reads them in
            // that order.
            reply.writeNoException();
            reply.writeInt(0);
            return true;
        }
        return false;
    }

    public MarkerClickListenerStub() {
        super("com.google.android.gms.maps.internal.IOnMarkerClickListener");
    }
}
