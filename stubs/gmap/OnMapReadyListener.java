package gmap;

/**
 * Stand-in for the Maps SDK's OnMapReadyCallback under the name MapEditLocationFragment uses.
 */
public interface OnMapReadyListener extends o4.c_2 {

    void onMapReady(GoogleMapWrapper map);

    @Override
    default void c(o4.b_2 map) {
        onMapReady(GoogleMapWrapper.of(map));
    }
}
