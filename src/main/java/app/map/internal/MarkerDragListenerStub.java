package app.map.internal;

import android.os.Parcel;

public abstract class MarkerDragListenerStub extends k4.d_2 implements p4.q_2 {

    @Override
    public final boolean G(int code, Parcel source, Parcel reply, int flags) {
        // Code 1 calls p, code 2 calls x and code 3 calls v, each with a new q4.f_2 around the
        // marker binder. Other codes return false.
        if (code != 1) {
            if (code != 2) {
                if (code != 3) {
                    return false;
                }
                ((o4.j_2) this).a.v(new q4.f_2(k4.m_2.s0(source.readStrongBinder())));
                reply.writeNoException();
                return true;
            }
            ((o4.j_2) this).a.x(new q4.f_2(k4.m_2.s0(source.readStrongBinder())));
            reply.writeNoException();
            return true;
        }
        ((o4.j_2) this).a.p(new q4.f_2(k4.m_2.s0(source.readStrongBinder())));
        reply.writeNoException();
        return true;
    }

    public MarkerDragListenerStub() {
        super("com.google.android.gms.maps.internal.IOnMarkerDragListener");
    }
}
