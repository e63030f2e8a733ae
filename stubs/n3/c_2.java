package n3;

/**
 * Stand-in for MPAndroidChart's OnChartGestureListener (minified n3.c_2; not served by Maven
 * Central): told of touch gestures on a chart.
 */
public interface c_2 {
}
