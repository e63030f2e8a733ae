package com.google.android.gms.maps.internal;

import android.os.RemoteException;

import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for a circle of the Maps SDK's map engine (ICircleDelegate): its centre, radius and
 * colours, kept for a caller to read.
 */
public final class InMemoryCircle extends k4.d_2 {

    public final LatLng center;
    public final double radius;
    public final int fillColor;
    public final int strokeColor;
    public f4.b_2 tag;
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
    public void a() throws RemoteException {
        map.circles.remove(this);
    }

    /** Sets the tag. */
    public void z0(f4.b_2 tag) throws RemoteException {
        this.tag = tag;
    }

    /** The tag the app set, unwrapped. */
    public Object tagValue() {
        return f4.d_2.c1(tag);
    }
}
