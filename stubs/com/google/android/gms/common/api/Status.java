package com.google.android.gms.common.api;

import android.app.PendingIntent;

/**
 * Stand-in for Play services' Status: a status code and the intent, e, that resolves it.
 */
public final class Status {

    public final int statusCode;
    public final PendingIntent resolution;

    public Status(int statusCode, PendingIntent resolution) {
        this.statusCode = statusCode;
        this.resolution = resolution;
    }

    /** Whether it has a resolution. */
    public boolean hasResolution() {
        return resolution != null;
    }
}
