package app.traces.callbacks;

import com.belbevan.apps.godetect.ui.traces.TraceActivity;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnSuccessListener;

public class TraceRefreshListener implements OnSuccessListener {
    public final TraceActivity activity;

    public TraceRefreshListener(TraceActivity traceActivity) {
        this.activity = traceActivity;
    }

    @Override
    public void onSuccess(Object o) {
        // The cast throws unless o is a LocationSettingsResponse. Every such response triggers
        // refreshTraces.
        LocationSettingsResponse response = (LocationSettingsResponse) o;
        activity.refreshTraces();
    }
}
