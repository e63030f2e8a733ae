package com.google.android.gms.common.api;

import com.google.android.gms.common.api.Status;

/**
 * Stand-in for Play services' ResolvableApiException: a failure the user can
 * resolve through the status's intent.
 */
public class ResolvableApiException extends ApiException {

    public ResolvableApiException(Status status) {
        super(status);
    }
}
