package com.google.android.gms.location;

import android.location.Location;

import java.util.List;

/**
 * Stand-in for Play services' LocationResult: the fixes of one delivery, oldest first.
 */
public final class LocationResult {

    public final List<Location> locations;

    public LocationResult(List<Location> locations) {
        this.locations = locations;
    }

    /** The newest fix, or null. */
    public Location getLastLocation() {
        return locations.isEmpty() ? null : locations.get(locations.size() - 1);
    }
}
