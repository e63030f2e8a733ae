package com.google.android.gms.maps;

/**
 * Stand-in for the Maps SDK's OnMapReadyCallback under its real name, as TraceActivity uses it.
 */
public interface OnMapReadyCallback extends o4.c_2 {

    void onMapReady(GoogleMap map);

    @Override
    default void c(o4.b_2 map) {
        onMapReady(gmap.GoogleMapWrapper.of(map));
    }
}
