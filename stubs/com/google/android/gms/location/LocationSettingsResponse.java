/*
 * Only a flag; Play services reports settings states instead.
 */
package com.google.android.gms.location;

/**
 * Stand-in for Play services' LocationSettingsResponse.
 */
public final class LocationSettingsResponse {

    public final boolean locationUsable;

    public LocationSettingsResponse(boolean locationUsable) {
        this.locationUsable = locationUsable;
    }
}
