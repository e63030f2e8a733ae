package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's YAxis (not served by Maven Central): a value axis
 * on one side of the chart.
 */
public class YAxis extends AxisBase {

    /** Stand-in for YAxis.AxisDependency: the side an axis is drawn on. */
    public enum AxisDependency {
        LEFT, RIGHT
    }

    public final AxisDependency side;

    public YAxis(AxisDependency side) {
        this.side = side;
    }
}
