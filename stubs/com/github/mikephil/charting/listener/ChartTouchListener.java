package com.github.mikephil.charting.listener;

/**
 * Stand-in for MPAndroidChart's ChartTouchListener (not served by Maven Central): follows touches
 * on a chart.
 */
public class ChartTouchListener {

    /** The value last highlighted by a touch. */
    public Object c;
}
