package com.google.android.gms.maps;

/**
 * Stand-in for the Maps SDK's OnMapReadyCallback (minified o4.c_2).
 */
public interface OnMapReadyCallback {

    void onMapReady(GoogleMap map);
}
