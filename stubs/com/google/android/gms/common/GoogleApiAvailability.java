package com.google.android.gms.common;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;

/**
 * Stand-in for Play services' GoogleApiAvailability:
 * the stand-ins are in place, so Play services count as available.
 */
public final class GoogleApiAvailability {

    public static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    public boolean isUserResolvableError(int code) {
        return code != ConnectionResult.SUCCESS;
    }
}
