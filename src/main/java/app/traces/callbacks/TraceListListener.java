package app.traces.callbacks;

import c1.m_2;

import com.belbevan.apps.godetect.ui.traces.TraceActivity;

import java.util.List;

import data.Sample;

public class TraceListListener implements m_2 {
    public final TraceActivity activity;

    public TraceListListener(TraceActivity traceActivity) {
        this.activity = traceActivity;
    }

    @Override
    public void a(Object o) {
        List<Sample> list = (List<Sample>) o;
        // A null list leaves gpsPoints untouched. Otherwise the points are replaced outright, not
        // merged, before the polylines are redrawn.
        if (list != null) {
            activity.gpsPoints.clear();
            activity.gpsPoints.addAll(list);
            activity.updatePolylines();
        }
    }
}
