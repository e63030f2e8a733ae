package com.google.android.gms.maps.internal;

import android.os.Parcel;

import com.google.android.gms.maps.GoogleMap;

import app.binder.InterfaceStub;

/**
 * Stand-in for the Maps SDK's camera-move-started listener binder: code 1
 * carries the reason.
 */
public final class CameraMoveStartedListenerBinder extends InterfaceStub {

    public final GoogleMap.OnCameraMoveStartedListener a;

    public CameraMoveStartedListenerBinder(GoogleMap.OnCameraMoveStartedListener listener) {
        super("com.google.android.gms.maps.internal.IOnCameraMoveStartedListener");
        this.a = listener;
    }

    @Override
    public boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) {
        if (code != 1) {
            return false;
        }
        a.onCameraMoveStarted(data.readInt());
        reply.writeNoException();
        return true;
    }
}
