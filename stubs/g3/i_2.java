package g3;

/**
 * Stand-in for MPAndroidChart's YAxis (minified g3.i_2; not served by Maven Central): a value axis
 * on one side of the chart.
 */
public class i_2 extends a_2 {

    /** Stand-in for YAxis.AxisDependency: the side an axis is drawn on. */
    public enum a_2 {
        LEFT, RIGHT
    }

    public final a_2 side;

    public i_2(a_2 side) {
        this.side = side;
    }
}
