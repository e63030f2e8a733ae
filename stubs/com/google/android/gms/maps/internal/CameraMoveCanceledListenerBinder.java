package com.google.android.gms.maps.internal;

import android.os.Parcel;

import com.google.android.gms.maps.GoogleMap;

import app.binder.InterfaceStub;

/**
 * Stand-in for the Maps SDK's camera-move-cancelled listener binder. The
 * listener type has no method left, so the call is only answered.
 */
public final class CameraMoveCanceledListenerBinder extends InterfaceStub {

    public final GoogleMap.OnCameraMoveCanceledListener a;

    public CameraMoveCanceledListenerBinder(GoogleMap.OnCameraMoveCanceledListener listener) {
        super("com.google.android.gms.maps.internal.IOnCameraMoveCanceledListener");
        this.a = listener;
    }

    @Override
    public boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) {
        if (code != 1) {
            return false;
        }
        reply.writeNoException();
        return true;
    }
}
