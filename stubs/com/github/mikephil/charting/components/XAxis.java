package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's XAxis (not served by Maven Central): the axis of the x positions.
 */
public class XAxis extends AxisBase {

    /** Where the labels go: 2 is below the chart. */
    public int mPosition;

    /** Whether the labels are spaced by at least the granularity. */
    public boolean mGranularityEnabled;

    public float granularity = 1f;

    /** Angle of the labels, in degrees. */
    public float mLabelRotationAngle;

    /** Sets the smallest step between two labels. */
    public void setGranularity(float granularity) {
        this.granularity = granularity;
        mGranularityEnabled = true;
    }
}
