/*
 * Builds updates through the in-memory factory at once, whereas the Maps SDK throws until maps are
 * initialized.
 */
package com.google.android.gms.maps;

import android.os.RemoteException;

import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.InMemoryCameraUpdateFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.RuntimeRemoteException;

/**
 * Stand-in for the Maps SDK's CameraUpdateFactory.
 */
public final class CameraUpdateFactory {

    private static final ICameraUpdateFactoryDelegate FACTORY = InMemoryCameraUpdateFactory.INSTANCE;

    /** To a whole camera position. */
    public static CameraUpdate newCameraPosition(CameraPosition position) {
        try {
            return new CameraUpdate(FACTORY.newCameraPosition(position));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /** To a point, keeping the zoom. */
    public static CameraUpdate newLatLng(LatLng latLng) {
        try {
            return new CameraUpdate(FACTORY.newLatLng(latLng));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /** To a point at a zoom. */
    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        try {
            return new CameraUpdate(FACTORY.newLatLngZoom(latLng, zoom));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
}
