package h3;

/**
 * Stand-in for MPAndroidChart's BarLineScatterCandleBubbleData (minified h3.d_2; not served by
 * Maven Central): what a chart with axes shows.
 */
public abstract class d_2 {
}
