package com.google.android.gms.maps.model.internal;

import android.os.IBinder;
import android.os.IInterface;

import app.binder.InterfaceStub;

/**
 * Stand-in for the Maps SDK's IMarkerDelegate.Stub: the binder side of a marker.
 */
public abstract class MarkerDelegateStub extends InterfaceStub implements IMarkerDelegate {

    public static final String DESCRIPTOR = "com.google.android.gms.maps.model.internal.IMarkerDelegate";

    public MarkerDelegateStub() {
        super(DESCRIPTOR);
    }

    /** The marker behind a binder; only markers of this process's map are known. */
    public static IMarkerDelegate asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof IMarkerDelegate) {
            return (IMarkerDelegate) local;
        }
        throw new IllegalArgumentException("marker from another process");
    }
}
