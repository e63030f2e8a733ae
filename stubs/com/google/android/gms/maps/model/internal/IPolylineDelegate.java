package com.google.android.gms.maps.model.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

/**
 * Stand-in for the Maps SDK's IPolylineDelegate: one line on the map.
 */
public interface IPolylineDelegate extends IInterface {

    /** The line's points. */
    List<LatLng> getPoints() throws RemoteException;

    /** The line's tag, wrapped. */
    IObjectWrapper getTag() throws RemoteException;

    void setTag(IObjectWrapper tag) throws RemoteException;

    void remove() throws RemoteException;
}
