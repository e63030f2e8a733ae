/*
 * Keeps whether location updates are being requested as one boolean in the default shared
 * preferences. The setter writes asynchronously through apply, and the getter returns false until
 * the value has been set.
 */
package app.traces.callbacks;

import android.content.Context;
import android.preference.PreferenceManager;

public class LocationPreferences {
    public static void setRequestingLocationUpdates(Context context, boolean requestingLocationUpdates) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean("requesting_location_updates", requestingLocationUpdates)
                .apply();
    }

    public static boolean isRequestingLocationUpdates(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("requesting_location_updates", false);
    }
}
