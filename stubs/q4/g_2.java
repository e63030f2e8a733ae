package q4;

import com.google.android.gms.maps.model.LatLng;

import icons.MarkerIcon;

/**
 * Stand-in for the Maps SDK's MarkerOptions (minified q4.g_2): what a new marker gets. Fields keep
 * the callers' names: b position, c title, e icon; f, g and n are kept as given.
 */
public final class g_2 {

    public LatLng b;
    public String c;
    public MarkerIcon e;
    public float f;
    public float g;
    public float n;

    /** Sets the position. */
    public g_2 z(LatLng position) {
        if (position == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        this.b = position;
        return this;
    }
}
