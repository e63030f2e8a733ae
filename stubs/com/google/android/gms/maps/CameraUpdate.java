package com.google.android.gms.maps;

/**
 * Stand-in for the Maps SDK's CameraUpdate (minified o4.a_2): a camera change, wrapped for the
 * map engine.
 */
public final class CameraUpdate {

    private final f4.b_2 update;

    public CameraUpdate(f4.b_2 update) {
        this.update = update;
    }

    public f4.b_2 getUpdate() {
        return update;
    }
}
