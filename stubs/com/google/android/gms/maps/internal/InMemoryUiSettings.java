package com.google.android.gms.maps.internal;

/**
 * Stand-in for the Maps SDK's UI settings of the map engine: the toggles the app sets, kept for a
 * caller to read. o0's setting is kept as enabled.
 */
public final class InMemoryUiSettings extends k4.d_2 implements app.map.internal.UiSettingsDelegate {

    public boolean compassEnabled = true;
    public boolean zoomGesturesEnabled = true;
    public boolean scrollGesturesEnabled = true;
    public boolean tiltGesturesEnabled = true;
    public boolean rotateGesturesEnabled = true;
    public boolean enabled;
    public boolean myLocationButtonEnabled = true;
    public boolean zoomControlsEnabled = true;

    InMemoryUiSettings() {
        super("com.google.android.gms.maps.internal.IUiSettingsDelegate");
    }

    @Override
    public void R0(boolean compassEnabled) {
        this.compassEnabled = compassEnabled;
    }

    @Override
    public void l0(boolean zoomGesturesEnabled) {
        this.zoomGesturesEnabled = zoomGesturesEnabled;
    }

    @Override
    public void f0(boolean scrollGesturesEnabled) {
        this.scrollGesturesEnabled = scrollGesturesEnabled;
    }

    @Override
    public void h0(boolean tiltGesturesEnabled) {
        this.tiltGesturesEnabled = tiltGesturesEnabled;
    }

    @Override
    public void b1(boolean rotateGesturesEnabled) {
        this.rotateGesturesEnabled = rotateGesturesEnabled;
    }

    @Override
    public void o0(boolean isEnabled) {
        this.enabled = isEnabled;
    }

    @Override
    public void setMyLocationButtonEnabled(boolean enabled) {
        this.myLocationButtonEnabled = enabled;
    }

    @Override
    public void setZoomControlsEnabled(boolean enabled) {
        this.zoomControlsEnabled = enabled;
    }
}
