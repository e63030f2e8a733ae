package com.google.android.gms.maps.internal;

import android.graphics.Point;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

import app.binder.InterfaceStub;

/**
 * Stand-in for the Maps SDK's projection of the map engine: Web Mercator around the camera
 * target at the camera zoom (tilt and bearing are not drawn), for a view of width x height pixels.
 */
public final class InMemoryProjection extends InterfaceStub implements IProjectionDelegate {

    private final CameraPosition camera;
    private final int width;
    private final int height;
    /** The world's width in pixels at this zoom. */
    private final double worldSize;

    InMemoryProjection(CameraPosition camera, int width, int height, float density) {
        super("com.google.android.gms.maps.internal.IProjectionDelegate");
        this.camera = camera;
        this.width = width;
        this.height = height;
        this.worldSize = 256.0 * density * Math.pow(2.0, camera.zoom);
    }

    @Override
    public LatLng fromScreenLocation(IObjectWrapper point) {
        Point p = (Point) ObjectWrapper.unwrap(point);
        return fromScreen(p.x, p.y);
    }

    @Override
    public IObjectWrapper toScreenLocation(LatLng latLng) {
        double dx = worldX(latLng.longitude) - worldX(camera.target.longitude);
        // the shorter way round the world
        if (dx > worldSize / 2) {
            dx -= worldSize;
        } else if (dx < -worldSize / 2) {
            dx += worldSize;
        }
        double dy = worldY(latLng.latitude) - worldY(camera.target.latitude);
        return new ObjectWrapper<>(new Point((int) Math.round(width / 2.0 + dx), (int) Math.round(height / 2.0 + dy)));
    }

    @Override
    public VisibleRegion getVisibleRegion() {
        LatLng topLeft = fromScreen(0, 0);
        LatLng bottomRight = fromScreen(width, height);
        double west = topLeft.longitude;
        double east = bottomRight.longitude;
        if (width >= worldSize) {
            west = -180.0;
            east = Math.nextDown(180.0);
        }
        // Only the bounds are filled in, unlike the SDK's VisibleRegion, which also carries the
        // corner points nearLeft, nearRight, farLeft and farRight.
        return new VisibleRegion(new LatLngBounds(new LatLng(bottomRight.latitude, west), new LatLng(topLeft.latitude, east)));
    }

    private LatLng fromScreen(double x, double y) {
        double wx = worldX(camera.target.longitude) + x - width / 2.0;
        double wy = worldY(camera.target.latitude) + y - height / 2.0;
        wy = Math.max(0, Math.min(worldSize, wy));
        double longitude = wx / worldSize * 360.0 - 180.0;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1.0 - 2.0 * wy / worldSize))));
        return new LatLng(latitude, longitude);
    }

    private double worldX(double longitude) {
        return (longitude + 180.0) / 360.0 * worldSize;
    }

    private double worldY(double latitude) {
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
    }
}
