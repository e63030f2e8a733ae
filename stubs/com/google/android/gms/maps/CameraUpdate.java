package com.google.android.gms.maps;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * Stand-in for the Maps SDK's CameraUpdate: a camera change, wrapped for the
 * map engine.
 */
public final class CameraUpdate {

    private final IObjectWrapper update;

    public CameraUpdate(IObjectWrapper update) {
        this.update = update;
    }

    public IObjectWrapper getUpdate() {
        return update;
    }
}
