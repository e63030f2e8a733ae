package h3;

import chart.ChartEntry;

/**
 * Stand-in for MPAndroidChart's BarEntry (minified h3.c_2; not served by Maven Central): one bar,
 * its x position and its value.
 */
public class c_2 extends ChartEntry {

    public final float x;

    public c_2(float x, float y) {
        this.x = x;
        this.value = y;
    }
}
