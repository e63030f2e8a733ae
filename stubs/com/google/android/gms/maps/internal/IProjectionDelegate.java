package com.google.android.gms.maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.VisibleRegion;

/**
 * Stand-in for the Maps SDK's IProjectionDelegate: converts between screen
 * pixels and the world.
 */
public interface IProjectionDelegate extends IInterface {

    /** The point under a wrapped screen Point. */
    LatLng fromScreenLocation(IObjectWrapper point) throws RemoteException;

    /** The screen Point of a point, wrapped. */
    IObjectWrapper toScreenLocation(LatLng latLng) throws RemoteException;

    /** The visible region. */
    VisibleRegion getVisibleRegion() throws RemoteException;
}
