package com.google.android.gms.maps.internal;

import app.binder.InterfaceStub;

/**
 * Stand-in for the Maps SDK's UI settings of the map engine: the toggles the app sets, kept for a
 * caller to read.
 */
public final class InMemoryUiSettings extends InterfaceStub implements IUiSettingsDelegate {

    public boolean zoomControlsEnabled = true;
    public boolean compassEnabled = true;
    public boolean myLocationButtonEnabled = true;
    public boolean tiltGesturesEnabled = true;
    public boolean rotateGesturesEnabled = true;
    public boolean mapToolbarEnabled = true;

    InMemoryUiSettings() {
        super("com.google.android.gms.maps.internal.IUiSettingsDelegate");
    }

    /**
     * Each setter here only records its flag and nothing on screen changes, unlike the SDK, where
     * the control shows or hides.
     */
    @Override
    public void setZoomControlsEnabled(boolean enabled) {
        this.zoomControlsEnabled = enabled;
    }

    @Override
    public void setCompassEnabled(boolean enabled) {
        this.compassEnabled = enabled;
    }

    @Override
    public void setMyLocationButtonEnabled(boolean enabled) {
        this.myLocationButtonEnabled = enabled;
    }

    @Override
    public void setTiltGesturesEnabled(boolean enabled) {
        this.tiltGesturesEnabled = enabled;
    }

    @Override
    public void setRotateGesturesEnabled(boolean enabled) {
        this.rotateGesturesEnabled = enabled;
    }

    @Override
    public void setMapToolbarEnabled(boolean enabled) {
        this.mapToolbarEnabled = enabled;
    }
}
