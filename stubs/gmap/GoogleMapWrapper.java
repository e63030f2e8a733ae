package gmap;

import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;

import model.PolylineHandle;
import model.PolylineOptionsHolder;

/**
 * Stand-in for the Maps SDK's GoogleMap under the name MapEditLocationFragment and
 * MarkerInfoAdapter use, with the real member names.
 */
public class GoogleMapWrapper extends GoogleMap {

    public GoogleMapWrapper(p4.b_2 delegate) {
        super(delegate);
    }

    /** The handle for a map known under another name. */
    public static GoogleMapWrapper of(o4.b_2 map) {
        if (map == null || map instanceof GoogleMapWrapper) {
            return (GoogleMapWrapper) map;
        }
        return new GoogleMapWrapper(map.a);
    }

    public void setMapType(int type) {
        i(type);
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        h(adapter);
    }

    public CameraPosition getCameraPosition() {
        return d();
    }

    public PolylineHandle addMarker(PolylineOptionsHolder options) {
        q4.g_2 markerOptions = new q4.g_2().z(options.position);
        markerOptions.c = options.title;
        markerOptions.e = options.icon;
        return (PolylineHandle) b(markerOptions);
    }

    public void animateCamera(o4.a_2 update) {
        g(update);
    }

    public void moveCamera(o4.a_2 update) {
        c(update);
    }

    public void setMyLocationEnabled(boolean enabled) {
        j(enabled);
    }

    public void setOnMarkerDragListener(MarkerDragListener listener) {
        l(listener);
    }

    public interface MarkerDragListener extends o4.b_2.i_2 {
        void onMarkerDragStart(PolylineHandle marker);

        void onMarkerDrag(PolylineHandle marker);

        void onMarkerDragEnd(PolylineHandle marker);

        @Override
        default void p(q4.f_2 marker) {
            onMarkerDragStart(PolylineHandle.of(marker));
        }

        @Override
        default void x(q4.f_2 marker) {
            onMarkerDrag(PolylineHandle.of(marker));
        }

        @Override
        default void v(q4.f_2 marker) {
            onMarkerDragEnd(PolylineHandle.of(marker));
        }
    }

    public interface InfoWindowAdapter extends o4.b_2.a_2 {
        View getInfoWindow(PolylineHandle marker);

        View getInfoContents(PolylineHandle marker);

        @Override
        default View a(q4.f_2 marker) {
            return getInfoWindow(PolylineHandle.of(marker));
        }

        @Override
        default View b(q4.f_2 marker) {
            return getInfoContents(PolylineHandle.of(marker));
        }
    }
}
