package com.google.android.gms.maps.model;

/**
 * Stand-in for the Maps SDK's BitmapDescriptor: a marker image,
 * here the default pin in one hue.
 */
public final class BitmapDescriptor {

    /** Hue in degrees, 0 up to 360. */
    public final float hue;

    public BitmapDescriptor(float hue) {
        this.hue = hue;
    }
}
