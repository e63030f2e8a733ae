package com.google.android.gms.maps.internal;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.internal.PolylineDelegateStub;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a line of the Maps SDK's map engine: its points and look, kept for a caller to read.
 */
public final class InMemoryPolyline extends PolylineDelegateStub {

    public final List<LatLng> points;
    /**
     * Colour, width and clickability stay as the options gave them, unlike the SDK's Polyline,
     * whose setters can change them later.
     */
    public final int color;
    public final float width;
    public final boolean clickable;
    public IObjectWrapper tag;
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
        return ObjectWrapper.unwrap(tag);
    }

    @Override
    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    @Override
    public IObjectWrapper getTag() {
        return tag;
    }

    @Override
    public void setTag(IObjectWrapper tag) {
        this.tag = tag;
    }

    @Override
    public void remove() {
        map.polylines.remove(this);
    }
}
