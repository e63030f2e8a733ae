package com.google.android.gms.maps.internal;

import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;

import app.binder.InterfaceStub;

/**
 * Stand-in for a circle of the Maps SDK's map engine (ICircleDelegate): its centre, radius and
 * colours, kept for a caller to read.
 */
public final class InMemoryCircle extends InterfaceStub {

    public final LatLng center;
    public final double radius;
    public final int fillColor;
    public final int strokeColor;
    public IObjectWrapper tag;
    private final InMemoryMap map;

    InMemoryCircle(InMemoryMap map, CircleOptions options) {
        super("com.google.android.gms.maps.model.internal.ICircleDelegate");
        this.map = map;
        this.center = options.center;
        this.radius = options.radius;
        this.fillColor = options.fillColor;
        this.strokeColor = options.strokeColor;
    }

    /** Removes it from the map. */
    public void remove() throws RemoteException {
        map.circles.remove(this);
    }

    /** Sets the tag. */
    public void setTag(IObjectWrapper tag) throws RemoteException {
        this.tag = tag;
    }

    /** The tag the app set, unwrapped. */
    public Object tagValue() {
        return ObjectWrapper.unwrap(tag);
    }
}
