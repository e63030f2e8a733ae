package com.google.android.gms.location;

import com.google.android.gms.location.LocationResult;

/**
 * Stand-in for Play services' LocationCallback: hears each delivery of fixes.
 */
public abstract class LocationCallback {

    public void onLocationResult(LocationResult result) {
    }
}
