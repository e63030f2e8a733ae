package model;

import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for the Maps SDK's Marker under the name MapEditLocationFragment and MarkerInfoAdapter
 * use (despite the name, a marker); delegate is the marker delegate.
 */
public class PolylineHandle extends q4.f_2 {

    public final k4.n_2 delegate;

    public PolylineHandle(k4.n_2 delegate) {
        super(delegate);
        this.delegate = delegate;
    }

    /** The handle for a marker known under its other name. */
    public static PolylineHandle of(q4.f_2 marker) {
        if (marker == null || marker instanceof PolylineHandle) {
            return (PolylineHandle) marker;
        }
        return new PolylineHandle(marker.a);
    }

    public void remove() {
        d();
    }

    public void setTag(Object tag) {
        e(tag);
    }

    public Object getTag() {
        return b();
    }

    public LatLng getPosition() {
        return a();
    }

    public void showInfoWindow() {
        f();
    }
}
