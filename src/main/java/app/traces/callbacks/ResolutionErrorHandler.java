/*
 * Handles a failed location-settings check. When the exception is resolvable and its status
 * carries a resolution, the activity launches that resolution's intent sender with request code
 * 12, so the outcome comes back through the activity's result callback. Other exceptions are
 * ignored, as is a failure to send.
 */
package app.traces.callbacks;

import android.app.PendingIntent;
import android.content.IntentSender;

import androidx.activity.ComponentActivity;

import com.belbevan.apps.godetect.ui.traces.TraceActivity;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnFailureListener;

import java.util.Objects;

public class ResolutionErrorHandler implements OnFailureListener {
    public final TraceActivity activity;

    public ResolutionErrorHandler(TraceActivity traceActivity) {
        this.activity = traceActivity;
    }

    @Override
    public void onFailure(Exception e) {
        if (e instanceof ResolvableApiException) {
            try {
                // Start a dialog that allows users to enable any required location settings.
                ApiException rae = (ResolvableApiException) e;
                ComponentActivity componentActivity = activity;
                Status status = rae.mStatus;
                // A resolvable exception whose status has no resolution is dropped without any
                // dialog.
                if (status.hasResolution()) {
                    PendingIntent pendingIntent = status.resolution;
                    Objects.requireNonNull(pendingIntent, "null reference");
                    // The result returns under request code 12, which the activity's result
                    // handling must match; the null fill-in intent and zero flags send the intent
                    // unchanged.
                    componentActivity.startIntentSenderForResult(pendingIntent.getIntentSender(),
                            12, null, 0, 0, 0);
                }
            } catch (IntentSender.SendIntentException ignored) {
                // Ignore.
            }
        }
    }
}
