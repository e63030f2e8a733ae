package app.traces.callbacks;

import android.app.PendingIntent;
import android.content.IntentSender;

import androidx.activity.ComponentActivity;

import com.google.android.gms.common.api.Status;
import com.belbevan.apps.godetect.ui.traces.TraceActivity;

import java.util.Objects;

public class ResolutionErrorHandler implements t4.c_2 {
    public final TraceActivity activity;

    public ResolutionErrorHandler(TraceActivity traceActivity) {
        this.activity = traceActivity;
    }

    @Override
    public void a(Exception e) {
        // All other exception types are dropped without action.
        if (e instanceof x3.g_2) {
            try {
                // Start a dialog that allows users to enable any required location settings.
                x3.b_2 rae = (x3.g_2) e;
                ComponentActivity componentActivity = activity;
                Status status = rae.b;
                // The PendingIntent is only started when z() is true.
                if (status.z()) {
                    PendingIntent pendingIntent = status.e;
                    Objects.requireNonNull(pendingIntent, "null reference");
                    // The result arrives in the activity's onActivityResult with request code 12.
                    // If sending fails, no dialog is shown.
                    componentActivity.startIntentSenderForResult(pendingIntent.getIntentSender(),
                            12, null, 0, 0, 0);
                }
            } catch (IntentSender.SendIntentException ignored) {
                // Ignore.
            }
        }
    }
}
