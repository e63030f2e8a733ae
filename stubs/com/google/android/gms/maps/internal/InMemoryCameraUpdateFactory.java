package com.google.android.gms.maps.internal;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import app.binder.InterfaceStub;

/**
 * Stand-in for the Maps SDK's camera-update factory of the map engine: each update is a change
 * the engine applies to its camera.
 */
public final class InMemoryCameraUpdateFactory extends InterfaceStub implements ICameraUpdateFactoryDelegate {

    public static final InMemoryCameraUpdateFactory INSTANCE = new InMemoryCameraUpdateFactory();

    private InMemoryCameraUpdateFactory() {
        super("com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate");
    }

    @Override
    public IObjectWrapper newLatLng(LatLng latLng) {
        return new ObjectWrapper<>(new Change(latLng, null, null));
    }

    @Override
    public IObjectWrapper newCameraPosition(CameraPosition cameraPosition) {
        return new ObjectWrapper<>(new Change(null, null, cameraPosition));
    }

    @Override
    public IObjectWrapper newLatLngZoom(LatLng latLng, float zoom) {
        return new ObjectWrapper<>(new Change(latLng, zoom, null));
    }

    /** A whole new position, or a new target with the zoom kept or set. */
    public static final class Change {
        private final LatLng target;
        private final Float zoom;
        private final CameraPosition position;

        Change(LatLng target, Float zoom, CameraPosition position) {
            this.target = target;
            this.zoom = zoom;
            this.position = position;
        }

        CameraPosition applyTo(CameraPosition current) {
            if (position != null) {
                return position;
            }
            return new CameraPosition(target, zoom != null ? zoom : current.zoom, current.tilt, current.bearing);
        }
    }
}
