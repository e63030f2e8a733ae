package com.github.mikephil.charting.components;

import com.github.mikephil.charting.components.ComponentBase;

import app.format.ValueFormatter;

/**
 * Stand-in for MPAndroidChart's AxisBase (not served by Maven Central): the
 * range, labels and grid of one axis.
 */
public class AxisBase extends ComponentBase {

    /** Formatter of the axis labels. */
    public ValueFormatter mAxisValueFormatter;

    /** Whether grid lines are drawn. */
    public boolean mDrawGridLines = true;

    /** Whether the maximum was set by the app rather than taken from the data. */
    public boolean mCustomAxisMax;

    /** Whether the minimum was set by the app rather than taken from the data. */
    public boolean mCustomAxisMin;

    /** Maximum, minimum and range of the axis. */
    public float mAxisMaximum;
    public float mAxisMinimum;
    public float mAxisRange;

    /** Sets the minimum of the axis. */
    public void setAxisMinimum(float min) {
        mCustomAxisMin = true;
        mAxisMinimum = min;
        mAxisRange = Math.abs(mAxisMaximum - min);
    }
}
