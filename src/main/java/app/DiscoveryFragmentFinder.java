package app;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belbevan.apps.godetect.ui.discovery.EditDiscoveryFragment;

/**
 * Finds the discovery editor among an activity's fragments.
 */
public class DiscoveryFragmentFinder {
    /** The first attached EditDiscoveryFragment, or null when there is none. */
    public static EditDiscoveryFragment findEditDiscoveryFragment(Activity activity) {
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof EditDiscoveryFragment) {
                return (EditDiscoveryFragment) fragment;
            }
        }
        return null;
    }
}
