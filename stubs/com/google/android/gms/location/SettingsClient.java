package com.google.android.gms.location;

import android.content.Context;

import tasks.TaskImpl;

/**
 * Stand-in for Play services' SettingsClient: the settings check answers that location is on.
 */
public final class SettingsClient {

    public SettingsClient(Context context) {
    }

    public com.google.android.gms.tasks.Task<n4.e_2> checkLocationSettings(LocationSettingsRequest request) {
        TaskImpl<n4.e_2> task = new TaskImpl<>();
        task.setResult(new n4.e_2(true));
        return task;
    }
}
