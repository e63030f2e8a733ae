package app.map.internal;

import android.os.Parcel;

import com.google.android.gms.maps.model.Marker;

public abstract class MarkerDragListenerStub extends k4.d_2 implements p4.q_2 {

    @Override
    public final boolean G(int code, Parcel source, Parcel reply, int flags) {
        // Code 1 calls onMarkerDragStart, code 2 onMarkerDrag and code 3 onMarkerDragEnd, each with
        // a new Marker around the marker binder. Other codes return false.
        if (code != 1) {
            if (code != 2) {
                if (code != 3) {
                    return false;
                }
                ((o4.j_2) this).a.onMarkerDragEnd(new Marker(k4.m_2.s0(source.readStrongBinder())));
                reply.writeNoException();
                return true;
            }
            ((o4.j_2) this).a.onMarkerDrag(new Marker(k4.m_2.s0(source.readStrongBinder())));
            reply.writeNoException();
            return true;
        }
        ((o4.j_2) this).a.onMarkerDragStart(new Marker(k4.m_2.s0(source.readStrongBinder())));
        reply.writeNoException();
        return true;
    }

    public MarkerDragListenerStub() {
        super("com.google.android.gms.maps.internal.IOnMarkerDragListener");
    }
}
