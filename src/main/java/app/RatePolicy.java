package app;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.belbevan.apps.godetect.R;

public class RatePolicy {
    /**
     * Call once per launch. Each call increments the stored launch count, so two calls in one
     * launch count as two launches.
     */
    public static boolean shouldShowRatePrompt(Context context) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        // Count this launch
        long prevLaunchCount = prefs.getLong(context.getResources().getString(R.string.preferences_rate_launch_count_key), 0) + 1; // Get the last & increment local instance
        prefs.edit().putLong(context.getResources().getString(R.string.preferences_rate_launch_count_key), prevLaunchCount).apply(); // Write back the value

        // Get the date of the first launch
        long dateOfFirstLaunch = prefs.getLong(context.getResources().getString(R.string.preferences_rate_date_first_launch_key), 0); // Default to 0
        // 0 means unset; the first call stores now as the start of the waiting period.
        if (dateOfFirstLaunch == 0L) {
            dateOfFirstLaunch = System.currentTimeMillis();
            prefs.edit().putLong(context.getResources().getString(R.string.preferences_rate_date_first_launch_key), dateOfFirstLaunch).apply(); // Write back the value
        }

        // Check if at least one week has passed since the first launch
        long TRIGGER_DURATION = 604_800_000L;
        if (System.currentTimeMillis() >= dateOfFirstLaunch + TRIGGER_DURATION) {
            // If the app has been run long enough, require at least 14 launches.
            if (prevLaunchCount >= 14) {
                return true;
            }
        }

        return false;
    }
}
