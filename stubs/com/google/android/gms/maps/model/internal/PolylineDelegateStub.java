package com.google.android.gms.maps.model.internal;

import android.os.IBinder;
import android.os.IInterface;

import app.binder.InterfaceStub;

/**
 * Stand-in for the Maps SDK's IPolylineDelegate.Stub: the binder side of a line.
 */
public abstract class PolylineDelegateStub extends InterfaceStub implements IPolylineDelegate {

    public static final String DESCRIPTOR = "com.google.android.gms.maps.model.internal.IPolylineDelegate";

    public PolylineDelegateStub() {
        super(DESCRIPTOR);
    }

    /** The line behind a binder; only lines of this process's map are known. */
    public static IPolylineDelegate asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof IPolylineDelegate) {
            return (IPolylineDelegate) local;
        }
        throw new IllegalArgumentException("polyline from another process");
    }
}
