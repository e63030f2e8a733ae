package com.google.android.gms.maps;

import android.os.RemoteException;

import com.google.android.gms.maps.internal.InMemoryCameraUpdateFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.RuntimeRemoteException;

/**
 * Stand-in for the Maps SDK's CameraUpdateFactory (minified b3.d_2).
 */
public final class CameraUpdateFactory {

    private static final p4.a_2 FACTORY = InMemoryCameraUpdateFactory.INSTANCE;

    /** To a whole camera position. */
    public static CameraUpdate newCameraPosition(CameraPosition position) {
        try {
            return new CameraUpdate(FACTORY.t0(position));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /** To a point, keeping the zoom. */
    public static CameraUpdate newLatLng(LatLng latLng) {
        try {
            return new CameraUpdate(FACTORY.j1(latLng));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /** To a point at a zoom. */
    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        try {
            return new CameraUpdate(FACTORY.u0(latLng, zoom));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
}
