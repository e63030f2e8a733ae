package app.map.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.maps.GoogleMap;

public abstract class MapReadyCallbackStub extends k4.d_2 implements p4.m_2 {
    @Override
    public final boolean G(int code, Parcel source, Parcel reply, int flags) {
        p4.b_2 googleMapDelegate;
        // Code 1 carries the map delegate as a binder; other codes return false.
        if (code == 1) {
            IBinder readStrongBinder = source.readStrongBinder();
            // A null binder is passed on as a null delegate rather than rejected.
            if (readStrongBinder == null) {
                googleMapDelegate = null;
            } else {
                // A same-process implementation is used directly; otherwise the raw binder is
                // wrapped so that calls go through Binder.
                IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
                if (queryLocalInterface instanceof p4.b_2) {
                    googleMapDelegate = (p4.b_2) queryLocalInterface;
                } else {
                    googleMapDelegate = new p4.a0_2(readStrongBinder);
                }
            }

            ((o4.g_2) this).a.onMapReady(new GoogleMap(googleMapDelegate));
            reply.writeNoException();
            return true;
        }
        return false;
    }

    public MapReadyCallbackStub() {
        super("com.google.android.gms.maps.internal.IOnMapReadyCallback");
    }
}
