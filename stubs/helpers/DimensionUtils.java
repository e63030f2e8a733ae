package helpers;

import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for the Maps SDK's CameraUpdateFactory under the name MapEditLocationFragment uses.
 */
public final class DimensionUtils {

    public static o4.a_2 newLatLngZoom(LatLng latLng, float zoom) {
        return b3.d_2.z(latLng, zoom);
    }

    public static o4.a_2 newLatLng(LatLng latLng) {
        return b3.d_2.y(latLng);
    }
}
