package com.google.android.gms.maps.internal;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for the Maps SDK's camera-update factory of the map engine: each update is a change
 * the engine applies to its camera.
 */
public final class InMemoryCameraUpdateFactory extends k4.d_2 implements p4.a_2 {

    public static final InMemoryCameraUpdateFactory INSTANCE = new InMemoryCameraUpdateFactory();

    private InMemoryCameraUpdateFactory() {
        super("com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate");
    }

    @Override
    public f4.b_2 j1(LatLng latLng) {
        return new f4.d_2<>(new Change(latLng, null, null));
    }

    @Override
    public f4.b_2 t0(CameraPosition cameraPosition) {
        return new f4.d_2<>(new Change(null, null, cameraPosition));
    }

    @Override
    public f4.b_2 u0(LatLng latLng, float zoom) {
        return new f4.d_2<>(new Change(latLng, zoom, null));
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
