package com.google.android.gms.maps.internal;

import android.os.Parcel;

import com.google.android.gms.internal.maps.ParcelCodec;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import app.binder.InterfaceStub;

/**
 * Stand-in for the Maps SDK's map-click listener binder: code 1 carries the
 * point. The listener type has no method left, so the call is only read and answered.
 */
public final class MapClickListenerBinder extends InterfaceStub {

    public final GoogleMap.OnMapClickListener a;

    public MapClickListenerBinder(GoogleMap.OnMapClickListener listener) {
        super("com.google.android.gms.maps.internal.IOnMapClickListener");
        this.a = listener;
    }

    @Override
    public boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) {
        if (code != 1) {
            return false;
        }
        ParcelCodec.readNullable(data, LatLng.CREATOR);
        reply.writeNoException();
        return true;
    }
}
