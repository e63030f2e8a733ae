package com.google.android.gms.maps.model;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Maps SDK's PolylineOptions: the points and look of a new line.
 */
public final class PolylineOptions {

    public final List<LatLng> points = new ArrayList<>();
    public int color;
    public float width;
    public boolean clickable;
}
