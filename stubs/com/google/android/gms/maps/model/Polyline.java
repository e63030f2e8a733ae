package com.google.android.gms.maps.model;

import android.os.RemoteException;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.internal.IPolylineDelegate;

/**
 * Stand-in for the Maps SDK's Polyline: a handle on one line delegate, a.
 */
public class Polyline {

    public final IPolylineDelegate delegate;

    public Polyline(IPolylineDelegate delegate) {
        this.delegate = delegate;
    }

    /** The tag. */
    public Object getTag() {
        try {
            return ObjectWrapper.unwrap(delegate.getTag());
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

    public void setTag(Object tag) {
        try {
            delegate.setTag(new ObjectWrapper<>(tag));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
}
