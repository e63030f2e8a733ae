package com.github.mikephil.charting.interfaces.dataprovider;

/**
 * Stand-in for MPAndroidChart's ChartInterface (not served by
 * Maven Central): what any chart tells the parts that draw it.
 */
public interface ChartInterface {
}
