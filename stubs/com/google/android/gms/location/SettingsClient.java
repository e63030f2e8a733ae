package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskImpl;

/**
 * Stand-in for Play services' SettingsClient, over Android's LocationManager: location is usable
 * when the provider of each request's priority is on (GPS for high accuracy, else the network
 * provider, as location.FusedLocationClient reads them). Otherwise the task fails with a
 * resolvable exception whose status opens the system's location settings screen.
 */
public final class SettingsClient {

    /** Play services' status code for a failure the user can resolve. */
    public static final int RESOLUTION_REQUIRED = 6;

    private final Context context;

    public SettingsClient(Context context) {
        this.context = context;
    }

    public com.google.android.gms.tasks.Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        TaskImpl<LocationSettingsResponse> task = new TaskImpl<>();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean usable = true;
        for (LocationRequest locationRequest : request.requests) {
            usable &= manager.isProviderEnabled(locationRequest.priority == LocationRequest.PRIORITY_HIGH_ACCURACY
                    ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER);
        }
        if (usable) {
            task.setResult(new LocationSettingsResponse(true));
        } else {
            PendingIntent settings = PendingIntent.getActivity(context, 0,
                    new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
            task.setException(new ResolvableApiException(new Status(RESOLUTION_REQUIRED, settings)));
        }
        return task;
    }
}
