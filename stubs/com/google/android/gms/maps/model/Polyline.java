package com.google.android.gms.maps.model;

import android.os.RemoteException;

/**
 * Stand-in for the Maps SDK's Polyline (minified q4.i_2): a handle on one line delegate, a.
 */
public class Polyline {

    public final k4.c_2 delegate;

    public Polyline(k4.c_2 delegate) {
        this.delegate = delegate;
    }

    /** The tag. */
    public Object getTag() {
        try {
            return f4.d_2.c1(delegate.b());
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
            delegate.setTag(new f4.d_2<>(tag));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
}
