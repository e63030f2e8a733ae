package com.google.android.gms.maps.model;

import android.os.RemoteException;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.internal.IMarkerDelegate;

/**
 * Stand-in for the Maps SDK's Marker: a handle on one marker delegate, a. Two
 * handles on the same delegate are equal.
 */
public class Marker {

    public final IMarkerDelegate delegate;

    public Marker(IMarkerDelegate delegate) {
        if (delegate == null) {
            throw new NullPointerException("null reference");
        }
        this.delegate = delegate;
    }

    /** The position. */
    public LatLng getPosition() {
        try {
            return delegate.getPosition();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /** The tag. */
    public Object getTag() {
        try {
            return ObjectWrapper.unwrap(delegate.getTag());
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /** Whether its info window is shown. */
    public boolean isInfoWindowShown() {
        try {
            return delegate.isInfoWindowShown();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /** Removes it from the map. */
    public void remove() {
        try {
            delegate.remove();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /** Sets the tag. */
    public void setTag(Object tag) {
        try {
            delegate.setTag(new ObjectWrapper<>(tag));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /** Shows its info window. */
    public void showInfoWindow() {
        try {
            delegate.showInfoWindow();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Marker && ((Marker) o).delegate.asBinder() == delegate.asBinder();
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(delegate.asBinder());
    }
}
