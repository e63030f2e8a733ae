package com.google.android.gms.maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for the Maps SDK's ICameraUpdateFactoryDelegate: builds camera
 * updates, each handed back wrapped.
 */
public interface ICameraUpdateFactoryDelegate extends IInterface {

    /** Moves to a point at the current zoom. */
    IObjectWrapper newLatLng(LatLng latLng) throws RemoteException;

    /** Moves to a whole camera position. */
    IObjectWrapper newCameraPosition(CameraPosition cameraPosition) throws RemoteException;

    /** Moves to a point at a zoom. */
    IObjectWrapper newLatLngZoom(LatLng latLng, float zoom) throws RemoteException;
}
