package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;

/**
 * Stand-in for MPAndroidChart's BarChart (not served by Maven Central): a plain view that keeps
 * the bars, axes and display settings it is given, so that they can be read back.
 */
public class BarChart extends Chart {

    public final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    public final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    public boolean drawGridBackground = true;
    public boolean scaleEnabled = true;
    public boolean pinchZoom;
    public boolean drawBarShadow;
    public boolean drawValueAboveBar = true;
    public boolean fitBars;
    public float visibleXRangeMaximum = Float.MAX_VALUE;
    public float viewX;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    public void setFitBars(boolean enabled) {
        fitBars = enabled;
    }

    public void setVisibleXRangeMaximum(float range) {
        visibleXRangeMaximum = range;
    }

    /** Scrolls the view so that it starts at the given x position. */
    public void moveViewToX(float x) {
        viewX = x;
        invalidate();
    }
}
