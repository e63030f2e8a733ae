package q3;

import android.graphics.Color;

/**
 * Stand-in for MPAndroidChart's ColorTemplate (minified q3.a_2; not served by Maven Central): the
 * one palette the bars are drawn with.
 */
public class a_2 {

    public static final int[] a = {
            Color.rgb(66, 133, 244), Color.rgb(219, 68, 55), Color.rgb(244, 180, 0),
            Color.rgb(15, 157, 88), Color.rgb(171, 71, 188)
    };
}
