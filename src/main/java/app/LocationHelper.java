package app;

import android.content.IntentSender;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;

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

    public void checkLocationSettings(final LocationCheckListener listener) {
        LocationRequest request = LocationRequest.create().C(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest settingsRequest = new LocationSettingsRequest(Collections.singletonList(request), true, false, null);
        new SettingsClient(fragment.requireContext()).checkLocationSettings(settingsRequest)
                .c(fragment.requireActivity(), new t4.d_2<n4.e_2>() {
                    @Override
                    public void a(n4.e_2 response) {
                        listener.onResult(response.locationUsable);
                    }
                })
                .b(fragment.requireActivity(), new t4.c_2() {
                    @Override
                    public void a(Exception e) {
                        if (e instanceof x3.g_2 && ((x3.g_2) e).b.z()) {
                            Status status = ((x3.g_2) e).b;
                            try {
                                fragment.startIntentSenderForResult(status.e.getIntentSender(), 12, null, 0, 0, 0, null);
                                return;
                            } catch (IntentSender.SendIntentException ignored) {
                                // no dialog could be shown
                            }
                        }
                        listener.onResult(false);
                    }
                });
    }

    public interface LocationCheckListener {
        void onResult(boolean onOk);
    }
}
