package app.map.internal;

import android.os.Parcel;

import com.belbevan.apps.godetect.ui.home.HomeFragment;
import com.github.pengrad.mapscaleview.MapScaleView;
import com.google.android.gms.maps.model.CameraPosition;

/**
 * Binder stub for camera-move events; the descriptor passed to super must match the caller's
 * interface name exactly.
 */
public abstract class CameraMoveListenerStub extends k4.d_2 implements p4.j0_2 {

    @Override
    public final boolean G(int code, Parcel source, Parcel reply, int flags) {
        if (code == 1) {
            HomeFragment fragment = (HomeFragment) ((o4.o_2) this).a;
            CameraPosition position = fragment.map.getCameraPosition();
            MapScaleView scaleView = fragment.scaleView;
            // The scale view may be absent, so the scale update is skipped, but the reply is still
            // written.
            if (scaleView != null) {
                scaleView.update(position.zoom, position.target.latitude);
            }
            reply.writeNoException();
            return true;
        }
        // Only code 1 is handled; any other code returns false without reading the parcels.
        return false;
    }

    public CameraMoveListenerStub() {
        super("com.google.android.gms.maps.internal.IOnCameraMoveListener");
    }
}
