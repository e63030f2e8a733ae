package com.google.android.gms.maps;

import android.os.Parcel;
import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import app.binder.InterfaceStub;
import app.map.internal.MarkerDragListenerStub;

/**
 * Stand-in for the Maps SDK's GoogleMap: the app's handle on the map engine a.
 * All state lives in the engine, so two handles on one engine are the same map.
 */
public class GoogleMap {

    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    public final IGoogleMapDelegate delegate;

    public GoogleMap(IGoogleMapDelegate delegate) {
        this.delegate = delegate;
    }

    /** Adds a circle. */
    public final Circle addCircle(CircleOptions options) {
        try {
            return new Circle(delegate.addCircle(options));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /** Adds a marker. */
    public final Marker addMarker(MarkerOptions options) {
        try {
            return new Marker(delegate.addMarker(options));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /** Moves the camera. */
    public final void moveCamera(CameraUpdate update) {
        try {
            delegate.moveCamera(update.getUpdate());
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /** The camera position. */
    public final CameraPosition getCameraPosition() {
        try {
            return delegate.getCameraPosition();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /** The projection of the current camera. */
    public final Projection getProjection() {
        try {
            return new Projection(delegate.getProjection());
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /** Animates the camera. */
    public final void animateCamera(CameraUpdate update) {
        try {
            delegate.animateCamera(update.getUpdate());
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /** Sets the info window adapter. */
    public final void setInfoWindowAdapter(GoogleMap.InfoWindowAdapter adapter) {
        try {
            delegate.setInfoWindowAdapter(adapter);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /** Sets the map type. */
    public final void setMapType(int type) {
        try {
            delegate.setMapType(type);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /** Shows or hides the my-location layer. */
    public final void setMyLocationEnabled(boolean enabled) {
        try {
            delegate.setMyLocationEnabled(enabled);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /** Sets the camera-idle listener. */
    public final void setOnCameraIdleListener(OnCameraIdleListener listener) {
        try {
            delegate.setOnCameraIdleListener(listener == null ? null : new CameraIdleListener(listener));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /** Sets the marker-drag listener. */
    public final void setOnMarkerDragListener(OnMarkerDragListener listener) {
        try {
            delegate.setOnMarkerDragListener(listener == null ? null : new MarkerDragListenerStub(listener));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final UiSettings getUiSettings() {
        try {
            return new UiSettings(delegate.getUiSettings());
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /** Info window adapter: a gives the whole window, b its contents; null for the default. */
    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    /** Camera idle listener. */
    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    /** Camera-move-cancelled listener. */
    public interface OnCameraMoveCanceledListener {
    }

    /** Camera-move listener. */
    public interface OnCameraMoveListener {
    }

    /** Camera-move-started listener, given the reason (1 for a user gesture). */
    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    /** Map-click listener. */
    public interface OnMapClickListener {
    }

    /** Map-long-click listener. */
    public interface OnMapLongClickListener {
    }

    /** Marker-click listener. */
    public interface OnMarkerClickListener {
    }

    /** Marker-drag listener: p at drag start, x while dragging, v at drag end. */
    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    /** Line-click listener. */
    public interface OnPolylineClickListener {
    }

    static final class CameraIdleListener extends InterfaceStub {
        private final OnCameraIdleListener listener;

        CameraIdleListener(OnCameraIdleListener listener) {
            super("com.google.android.gms.maps.internal.IOnCameraIdleListener");
            this.listener = listener;
        }

        @Override
        public boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) {
            if (code != 1) {
                return false;
            }
            listener.onCameraIdle();
            reply.writeNoException();
            return true;
        }
    }
}
