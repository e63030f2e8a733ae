package model;

import com.google.android.gms.maps.model.LatLng;

import icons.MarkerIcon;

/**
 * Stand-in for the Maps SDK's MarkerOptions under the name MapEditLocationFragment uses.
 */
public class PolylineOptionsHolder {

    public LatLng position;
    public String title;
    public MarkerIcon icon;

    public PolylineOptionsHolder position(LatLng position) {
        this.position = position;
        return this;
    }
}
