package com.github.mikephil.charting.listener;

/**
 * Stand-in for MPAndroidChart's OnChartGestureListener (not served by Maven
 * Central): told of touch gestures on a chart.
 */
public interface OnChartGestureListener {
}
