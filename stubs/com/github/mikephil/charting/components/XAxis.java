package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's XAxis (not served by Maven Central): the axis of the x positions.
 */
public class XAxis extends g3.a_2 {

    /** Where the labels go: 2 is below the chart. */
    public int E;

    /** Whether the labels are spaced by at least the granularity. */
    public boolean s;

    public float granularity = 1f;

    /** Angle of the labels, in degrees. */
    public float D;

    /** Sets the smallest step between two labels. */
    public void f(float granularity) {
        this.granularity = granularity;
        s = true;
    }
}
