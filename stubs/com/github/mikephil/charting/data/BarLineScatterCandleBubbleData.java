package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart's BarLineScatterCandleBubbleData (not served by
 * Maven Central): what a chart with axes shows.
 */
public abstract class BarLineScatterCandleBubbleData {
}
