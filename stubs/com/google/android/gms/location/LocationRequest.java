package com.google.android.gms.location;

/**
 * Stand-in for Play services' LocationRequest: how often and how precisely to fix the location.
 */
public final class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    public int priority;
    public long interval;
    public long fastestInterval;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    /** Sets the fastest interval in ms. */
    public LocationRequest setFastestInterval(long millis) {
        fastestInterval = millis;
        return this;
    }

    /** Sets the interval in ms. */
    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    /** Sets the priority. */
    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }
}
