package com.google.android.gms.maps.internal;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a line of the Maps SDK's map engine: its points and look, kept for a caller to read.
 */
public final class InMemoryPolyline extends k4.b_2 {

    public final List<LatLng> points;
    public final int color;
    public final float width;
    public final boolean clickable;
    public f4.b_2 tag;
    private final InMemoryMap map;

    InMemoryPolyline(InMemoryMap map, PolylineOptions options) {
        this.map = map;
        this.points = new ArrayList<>(options.points);
        this.color = options.color;
        this.width = options.width;
        this.clickable = options.clickable;
    }

    /** The tag the app set, unwrapped. */
    public Object tagValue() {
        return f4.d_2.c1(tag);
    }

    @Override
    public List<LatLng> a() {
        return new ArrayList<>(points);
    }

    @Override
    public f4.b_2 b() {
        return tag;
    }

    @Override
    public void setTag(f4.b_2 tag) {
        this.tag = tag;
    }

    @Override
    public void remove() {
        map.polylines.remove(this);
    }
}
