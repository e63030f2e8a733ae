package com.google.android.gms.common.api;

import com.google.android.gms.common.api.Status;

/**
 * Stand-in for Play services' ApiException: a failed call and its status b.
 */
public class ApiException extends Exception {

    public final Status mStatus;

    public ApiException(Status status) {
        super("status " + status.statusCode);
        this.mStatus = status;
    }
}
