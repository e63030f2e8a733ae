/*
 * Replaces the activity's gpsPoints with each non-null Place list that is emitted, then asks the
 * activity to redraw its polylines; clearing first stops earlier points from piling up across
 * updates.
 */
package app.traces.callbacks;

import androidx.lifecycle.Observer;

import com.belbevan.apps.godetect.ui.traces.TraceActivity;

import java.util.List;

import data.Place;

public class TraceListListener implements Observer {
    public final TraceActivity activity;

    public TraceListListener(TraceActivity traceActivity) {
        this.activity = traceActivity;
    }

    @Override
    public void onChanged(Object o) {
        List<Place> list = (List<Place>) o;
        if (list != null) {
            activity.gpsPoints.clear();
            activity.gpsPoints.addAll(list);
            activity.updatePolylines();
        }
    }
}
