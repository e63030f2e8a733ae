package com.google.android.gms.maps;

import android.graphics.Point;
import android.os.RemoteException;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.internal.IProjectionDelegate;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.gms.maps.model.VisibleRegion;

/**
 * Stand-in for the Maps SDK's Projection: screen
 * pixels and the world for one camera position, through the projection delegate c.
 */
public final class Projection {

    public final IProjectionDelegate delegate;

    public Projection(IProjectionDelegate delegate) {
        this.delegate = delegate;
    }

    /** The screen point of a position. */
    public Point toScreenLocation(LatLng position) {
        try {
            return (Point) ObjectWrapper.unwrap(delegate.toScreenLocation(position));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /** The visible region. */
    public VisibleRegion getVisibleRegion() {
        try {
            return delegate.getVisibleRegion();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
}
