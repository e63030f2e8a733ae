/*
 * Redraws the trace on the map each time the observed Sample list changes. Old polylines are
 * removed from the map and forgotten, the points are grouped into one PolylineOptions per line
 * style, the resulting polylines are kept in activity.polylines, and the camera zooms to the last
 * sample.
 */
package app.traces.callbacks;

import androidx.lifecycle.Observer;

import com.belbevan.apps.godetect.ui.traces.TraceActivity;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import app.MapOverlays;
import data.Sample;
import overlay.LineStyle;

import java.util.List;
import java.util.Map;

public class MapTracesListener implements Observer {
    public final TraceActivity activity;

    public MapTracesListener(TraceActivity traceActivity) {
        this.activity = traceActivity;
    }

    @Override
    public void onChanged(Object o) {
        List<Sample> gpsList = (List<Sample>) o;
        if (gpsList != null) {
            // remove previous polylines
            for (Polyline polyline : activity.polylines) {
                polyline.remove();
            }
            activity.polylines.clear();
            Map<LineStyle, PolylineOptions> mapResult = MapOverlays.groupPointsByStyle(gpsList);
            activity.polylines.addAll(MapOverlays.addPolylines(mapResult, activity.map));

            // An empty list still clears the old lines but skips the camera move, as does a null
            // map.
            if (gpsList.size() > 0 && activity.map != null) {
                Sample last = gpsList.get(gpsList.size() - 1);
                LatLng latLng = new LatLng(last.latitude, last.longitude);
                // Center the camera on the last point
                activity.map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 20.0f));
            }
        }

    }
}
