/*
 * Waits for a background count, then on the UI thread either opens EditDiscoveryActivity with the
 * pressed point's latitude and longitude as extras, or shows a toast when the count has reached
 * PurchaseState's pack limit. run blocks on future.get, so calling it on the main thread would
 * freeze the UI until the count arrives.
 */
package app.home;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import app.billing.PurchaseState;

import com.belbevan.apps.godetect.R;
import com.belbevan.apps.godetect.ui.discovery.EditDiscoveryActivity;
import com.belbevan.apps.godetect.ui.home.HomeFragment;
import com.google.android.gms.maps.model.LatLng;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * After a long press on the home map: once the discovery count is known, opens the editor for a
 * new discovery at the pressed point, or tells that the pack's limit is reached.
 */
public class DiscoveryCountListener implements Runnable {
    public final HomeFragment fragment;
    public final Future<?> future;
    public final LatLng latLng;

    public DiscoveryCountListener(HomeFragment fragment, Future<?> future, LatLng latLng) {
        this.fragment = fragment;
        this.future = future;
        this.latLng = latLng;
    }

    @Override
    public void run() {
        long count;
        try {
            Long result = (Long) future.get();
            // A null result is treated as zero discoveries.
            count = result != null ? result : 0L;
        } catch (InterruptedException | ExecutionException e) {
            // An interrupted or failed count drops the long press: no editor opens and no message
            // shows.
            return;
        }
        Activity activity = fragment.getActivity();
        // The fragment may have been detached while waiting, and then there is nothing to launch
        // from.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            // The limit is inclusive. With a limit of 10, a count of 10 already blocks a new
            // discovery.
            if (count >= PurchaseState.getInstance().getPackLimit()) {
                Toast.makeText(activity, R.string.purchase_limit_reach, Toast.LENGTH_LONG).show();
                return;
            }
            Intent intent = new Intent(activity, EditDiscoveryActivity.class);
            intent.putExtra("discovery_lat", latLng.latitude);
            intent.putExtra("discovery_lng", latLng.longitude);
            fragment.discoveryLauncher.launch(intent);
        });
    }
}
