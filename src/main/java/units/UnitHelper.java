package units;

import android.content.Context;

import androidx.preference.PreferenceManager;

import com.belbevan.apps.godetect.R;

/**
 * Units shown beside the measures.
 */
public class UnitHelper {
    /** A find's height is a length like its depth, so it is shown in the depth unit chosen in the settings. */
    public static String getHeightUnit(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(context.getResources().getString(R.string.preferences_units_deep_key), context.getResources().getString(R.string.preferences_units_deep_default));
    }
}
