package chart;

/**
 * Stand-in for MPAndroidChart's Entry (not served by Maven Central): one chart value.
 */
public class ChartEntry {

    public float value;
}
