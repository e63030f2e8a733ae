package n3;

/**
 * Stand-in for MPAndroidChart's OnChartValueSelectedListener (minified n3.d_2; not served by Maven
 * Central): told when a value of a chart is selected.
 */
public interface d_2 {
}
