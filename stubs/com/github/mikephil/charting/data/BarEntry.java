package com.github.mikephil.charting.data;

import com.github.mikephil.charting.data.Entry;

/**
 * Stand-in for MPAndroidChart's BarEntry (not served by Maven Central): one bar,
 * its x position and its value.
 */
public class BarEntry extends Entry {

    public final float x;

    public BarEntry(float x, float y) {
        this.x = x;
        this.value = y;
    }
}
