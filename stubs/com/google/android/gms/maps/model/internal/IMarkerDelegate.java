/*
 * This stub declares eight methods; the Maps SDK's IMarkerDelegate has more, such as setPosition
 * and setTitle.
 */
package com.google.android.gms.maps.model.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for the Maps SDK's IMarkerDelegate: one marker on the map.
 */
public interface IMarkerDelegate extends IInterface {

    /** The marker's id. */
    String getId() throws RemoteException;

    LatLng getPosition() throws RemoteException;

    void setDraggable(boolean draggable) throws RemoteException;

    IObjectWrapper getTag() throws RemoteException;

    void setTag(IObjectWrapper tag) throws RemoteException;

    void showInfoWindow() throws RemoteException;

    boolean isInfoWindowShown() throws RemoteException;

    void remove() throws RemoteException;
}
