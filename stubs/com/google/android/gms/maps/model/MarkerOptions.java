package com.google.android.gms.maps.model;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for the Maps SDK's MarkerOptions: what a new marker gets. Fields keep
 * the callers' names: b position, c title, e icon; f, g and n are kept as given.
 */
public final class MarkerOptions {

    public LatLng position;
    public String title;
    public BitmapDescriptor icon;
    public float f;
    public float g;
    public float n;

    /** Sets the position. */
    public MarkerOptions position(LatLng position) {
        if (position == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        this.position = position;
        return this;
    }
}
