package com.google.android.gms.maps.internal;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.internal.MarkerDelegateStub;

/**
 * Stand-in for a marker of the Maps SDK's map engine: what the app gave it, kept for a caller to
 * read.
 */
public final class InMemoryMarker extends MarkerDelegateStub {

    public final String id;
    public LatLng position;
    public String title;
    /** The pin, whose hue is the marker's colour; null for the default pin. */
    public BitmapDescriptor icon;
    public float f;
    public float g;
    public float n;
    public boolean draggable;
    public IObjectWrapper tag;
    private final InMemoryMap map;

    InMemoryMarker(InMemoryMap map, String id, MarkerOptions options) {
        this.map = map;
        this.id = id;
        this.position = options.position;
        this.title = options.title;
        this.icon = options.icon;
        this.f = options.f;
        this.g = options.g;
        this.n = options.n;
    }

    /** The tag the app set, unwrapped. */
    public Object tagValue() {
        return ObjectWrapper.unwrap(tag);
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

    @Override
    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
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
    public void showInfoWindow() {
        map.showInfoWindow(this);
    }

    @Override
    public boolean isInfoWindowShown() {
        return map.infoWindowMarker == this;
    }

    @Override
    public void remove() {
        map.removed(this);
    }
}
