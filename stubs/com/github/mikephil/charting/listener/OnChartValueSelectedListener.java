package com.github.mikephil.charting.listener;

/**
 * Stand-in for MPAndroidChart's OnChartValueSelectedListener (not served by Maven
 * Central): told when a value of a chart is selected.
 */
public interface OnChartValueSelectedListener {
}
