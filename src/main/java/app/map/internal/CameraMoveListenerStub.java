/*
 * Receives camera-move transactions from the map and refreshes the home screen's scale bar. The
 * handler casts the stored move listener to HomeFragment to reach its map and scale view. On each
 * move it reads the current camera position and passes its zoom and target latitude to the scale
 * view.
 */
package app.map.internal;

import android.os.Parcel;

import com.belbevan.apps.godetect.ui.home.HomeFragment;
import com.github.pengrad.mapscaleview.MapScaleView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.IOnCameraMoveListener;
import com.google.android.gms.maps.model.CameraPosition;

import app.binder.InterfaceStub;

public class CameraMoveListenerStub extends InterfaceStub implements IOnCameraMoveListener {

    @Override
    public final boolean handleTransaction(int code, Parcel source, Parcel reply, int flags) {
        // Only transaction code 1 is handled; any other code returns false, reporting the
        // transaction as unhandled.
        if (code == 1) {
            HomeFragment fragment = (HomeFragment) listener;
            CameraPosition position = fragment.map.getCameraPosition();
            MapScaleView scaleView = fragment.scaleView;
            // The scale view may be absent, in which case the move is still acknowledged with a
            // normal reply.
            if (scaleView != null) {
                scaleView.update(position.zoom, position.target.latitude);
            }
            reply.writeNoException();
            return true;
        }
        return false;
    }

    public final GoogleMap.OnCameraMoveListener listener;

    public CameraMoveListenerStub(GoogleMap.OnCameraMoveListener listener) {
        super("com.google.android.gms.maps.internal.IOnCameraMoveListener");
        this.listener = listener;
    }
}
