package o4;

import android.os.Parcel;
import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;

import model.PolylineHandle;

/**
 * Stand-in for the Maps SDK's GoogleMap (minified o4.b_2): the app's handle on the map engine a.
 * All state lives in the engine, so two handles on one engine are the same map.
 */
public class b_2 {

    public final p4.b_2 a;

    public b_2(p4.b_2 delegate) {
        this.a = delegate;
    }

    /** Adds a circle. */
    public final q4.c_2 a(q4.d_2 options) {
        try {
            return new q4.c_2(a.addCircle(options));
        } catch (RemoteException e) {
            throw new s1.c_2(e);
        }
    }

    /** Adds a marker. */
    public final q4.f_2 b(q4.g_2 options) {
        try {
            return new PolylineHandle(a.addMarker(options));
        } catch (RemoteException e) {
            throw new s1.c_2(e);
        }
    }

    /** Moves the camera. */
    public final void c(o4.a_2 update) {
        try {
            a.moveCamera(update.a());
        } catch (RemoteException e) {
            throw new s1.c_2(e);
        }
    }

    /** The camera position. */
    public final CameraPosition d() {
        try {
            return a.getCameraPosition();
        } catch (RemoteException e) {
            throw new s1.c_2(e);
        }
    }

    /** The projection of the current camera. */
    public final f.q_2 e() {
        try {
            return new f.q_2(a.getProjection());
        } catch (RemoteException e) {
            throw new s1.c_2(e);
        }
    }

    /** Animates the camera. */
    public final void g(o4.a_2 update) {
        try {
            a.animateCamera(update.a());
        } catch (RemoteException e) {
            throw new s1.c_2(e);
        }
    }

    /** Sets the info window adapter. */
    public final void h(b_2.a_2 adapter) {
        try {
            a.setInfoWindowAdapter(adapter);
        } catch (RemoteException e) {
            throw new s1.c_2(e);
        }
    }

    /** Sets the map type. */
    public final void i(int type) {
        try {
            a.setMapType(type);
        } catch (RemoteException e) {
            throw new s1.c_2(e);
        }
    }

    /** Shows or hides the my-location layer. */
    public final void j(boolean enabled) {
        try {
            a.setMyLocationEnabled(enabled);
        } catch (RemoteException e) {
            throw new s1.c_2(e);
        }
    }

    /** Sets the camera-idle listener. */
    public final void k(b_3 listener) {
        try {
            a.setOnCameraIdleListener(listener == null ? null : new CameraIdleListener(listener));
        } catch (RemoteException e) {
            throw new s1.c_2(e);
        }
    }

    /** Sets the marker-drag listener. */
    public final void l(i_2 listener) {
        try {
            a.setOnMarkerDragListener(listener == null ? null : new o4.j_2(listener));
        } catch (RemoteException e) {
            throw new s1.c_2(e);
        }
    }

    public final mapui.MapDelegateHolder getUiSettings() {
        try {
            return new mapui.MapDelegateHolder(a.getUiSettings());
        } catch (RemoteException e) {
            throw new s1.c_2(e);
        }
    }

    /** Info window adapter: a gives the whole window, b its contents; null for the default. */
    public interface a_2 {
        View a(q4.f_2 marker);

        View b(q4.f_2 marker);
    }

    /** Camera idle listener. */
    public interface b_3 {
        void A();
    }

    /** Camera-move-cancelled listener. */
    public interface c_2 {
    }

    /** Camera-move listener. */
    public interface d_2 {
    }

    /** Camera-move-started listener, given the reason (1 for a user gesture). */
    public interface e_2 {
        void a(int reason);
    }

    /** Map-click listener. */
    public interface f_2 {
    }

    /** Map-long-click listener. */
    public interface g_2 {
    }

    /** Marker-click listener. */
    public interface h_2 {
    }

    /** Marker-drag listener: p at drag start, x while dragging, v at drag end. */
    public interface i_2 {
        void p(q4.f_2 marker);

        void x(q4.f_2 marker);

        void v(q4.f_2 marker);
    }

    /** Line-click listener. */
    public interface j_2 {
    }

    static final class CameraIdleListener extends k4.d_2 {
        private final b_3 listener;

        CameraIdleListener(b_3 listener) {
            super("com.google.android.gms.maps.internal.IOnCameraIdleListener");
            this.listener = listener;
        }

        @Override
        public boolean G(int code, Parcel data, Parcel reply, int flags) {
            if (code != 1) {
                return false;
            }
            listener.A();
            reply.writeNoException();
            return true;
        }
    }
}
