package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;

import taskapi.LocationTask;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Play services' FusedLocationProviderClient, over Android's LocationManager: high
 * accuracy reads the GPS provider, any other priority the network provider.
 */
public class FusedLocationProviderClient {

    private final LocationManager manager;
    private final Map<LocationCallback, LocationListener> listeners = new HashMap<>();

    public FusedLocationProviderClient(Context context) {
        this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** The newest fix any provider knows, or null; fails without the location permission. */
    public LocationTask getLastLocation() {
        LocationTask task = new LocationTask();
        try {
            Location newest = null;
            for (String provider : manager.getAllProviders()) {
                Location fix = manager.getLastKnownLocation(provider);
                if (fix != null && (newest == null || fix.getTime() > newest.getTime())) {
                    newest = fix;
                }
            }
            task.setResult(newest);
        } catch (SecurityException e) {
            task.setException(e);
        }
        return task;
    }

    /** Delivers each new fix to the callback on the looper; replaces an earlier request of it. */
    public void requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        removeLocationUpdates(callback);
        LocationListener listener = location -> callback.onLocationResult(new LocationResult(Collections.singletonList(location)));
        String provider = request.priority == LocationRequest.PRIORITY_HIGH_ACCURACY
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        manager.requestLocationUpdates(provider, request.interval, 0f, listener, looper != null ? looper : Looper.getMainLooper());
        listeners.put(callback, listener);
    }

    public void removeLocationUpdates(LocationCallback callback) {
        LocationListener listener = listeners.remove(callback);
        if (listener != null) {
            manager.removeUpdates(listener);
        }
    }
}
