package app.traces.callbacks;

import androidx.lifecycle.Observer;

import com.google.android.gms.maps.model.LatLng;
import com.belbevan.apps.godetect.ui.traces.TraceActivity;

import java.util.List;
import java.util.Map;

import app.MapOverlays;
import data.Sample;
import q4.i_2;
import q4.j_2;
import overlay.LineStyle;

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
            for (i_2 polyline : activity.polylineOptions) {
                polyline.b();
            }
            activity.polylineOptions.clear();
            // One polyline is built per style group.
            Map<LineStyle, j_2> mapResult = MapOverlays.groupPointsByStyle(gpsList);
            activity.polylineOptions.addAll(MapOverlays.addPolylines(mapResult, activity.map));

            // An empty list, or a null map, skips centring the camera, so the view stays where it
            // was.
            if (gpsList.size() > 0 && activity.map != null) {
                Sample last = gpsList.get(gpsList.size() - 1);
                LatLng latLng = new LatLng(last.latitude, last.longitude);
                // Center the camera on the last point
                activity.map.g(b3.d_2.z(latLng, 20.0f));
            }
        }

    }
}
