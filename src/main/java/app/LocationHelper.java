/*
 * Asks Play services whether the device's location settings meet a high-accuracy request and
 * reports the outcome to a LocationCheckListener. A caller builds it around a fragment, then calls
 * checkLocationSettings. The listener hears true or false in every case except one: when the
 * resolution dialog opens, it hears nothing.
 */
package app;

import android.content.IntentSender;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.Collections;

/**
 * Checks that the device location is on for a high-accuracy request. When it is off and the user
 * can turn it on, the system dialog opens; its answer comes back to the fragment's
 * onActivityResult with request code 12.
 */
public class LocationHelper {
    public final Fragment fragment;

    public LocationHelper(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Must be called while the fragment is attached, because requireContext and requireActivity
     * throw otherwise.
     */
    public void checkLocationSettings(final LocationCheckListener listener) {
        LocationRequest request = LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest settingsRequest = new LocationSettingsRequest(Collections.singletonList(request), true, false, null);
        // Both listeners are tied to the activity, so the Tasks API removes them when the activity
        // stops and a late result is then not delivered.
        new SettingsClient(fragment.requireContext()).checkLocationSettings(settingsRequest)
                .addOnSuccessListener(fragment.requireActivity(), new OnSuccessListener<LocationSettingsResponse>() {
                    @Override
                    public void onSuccess(LocationSettingsResponse response) {
                        listener.onResult(response.locationUsable);
                    }
                })
                .addOnFailureListener(fragment.requireActivity(), new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // Only a resolvable failure that carries a resolution can open the dialog.
                        // Every other failure falls through to false.
                        if (e instanceof ResolvableApiException && ((ResolvableApiException) e).mStatus.hasResolution()) {
                            Status status = ((ResolvableApiException) e).mStatus;
                            try {
                                fragment.startIntentSenderForResult(status.resolution.getIntentSender(), 12, null, 0, 0, 0, null);
                                // Returning here skips the listener, so a caller waiting on
                                // onResult gets no call for this check.
                                return;
                            } catch (IntentSender.SendIntentException ignored) {
                                // no dialog could be shown
                            }
                        }
                        // Reached for failures that cannot be resolved and when the dialog's
                        // intent could not be sent.
                        listener.onResult(false);
                    }
                });
    }

    public interface LocationCheckListener {
        void onResult(boolean onOk);
    }
}
