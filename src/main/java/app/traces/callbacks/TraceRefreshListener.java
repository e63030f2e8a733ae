package app.traces.callbacks;

import com.belbevan.apps.godetect.ui.traces.TraceActivity;

public class TraceRefreshListener implements t4.d_2 {
    public final TraceActivity activity;

    public TraceRefreshListener(TraceActivity traceActivity) {
        this.activity = traceActivity;
    }

    @Override
    public void a(Object o) {
        // The cast throws unless o is an n4.e_2. Every such response triggers refreshTraces.
        n4.e_2 response = (n4.e_2) o;
        activity.refreshTraces();
    }
}
