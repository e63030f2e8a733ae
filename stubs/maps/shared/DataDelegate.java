package maps.shared;

/**
 * Stand-in for MPAndroidChart's ChartInterface (renamed maps.shared.DataDelegate; not served by
 * Maven Central): what any chart tells the parts that draw it.
 */
public interface DataDelegate {
}
