/*
 * Scales dp by the display density; the int form rounds, so 3 dp at density 1.5 gives 4.5, then 5.
 */
package util;

import android.content.Context;

/** Converts density-independent pixels to screen pixels. */
public class DimensionUtils {

    public static int dpToPx(Context context, int dp) {
        return Math.round(dpToPxFloat(context, dp));
    }

    public static float dpToPxFloat(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
