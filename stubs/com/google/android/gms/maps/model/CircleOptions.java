package com.google.android.gms.maps.model;

import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for the Maps SDK's CircleOptions: centre, radius in metres and colours
 * of a new circle.
 */
public final class CircleOptions {

    public LatLng center;
    public double radius;
    public int fillColor;
    public int strokeColor;
}
