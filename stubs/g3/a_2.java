package g3;

import app.format.ValueFormatter;

import com.github.mikephil.charting.components.ComponentBase;

/**
 * Stand-in for MPAndroidChart's AxisBase (minified g3.a_2; not served by Maven Central): the
 * range, labels and grid of one axis.
 */
public class a_2 extends ComponentBase {

    /** Formatter of the axis labels. */
    public ValueFormatter f;

    /** Whether grid lines are drawn. */
    public boolean q = true;

    /** Whether the maximum was set by the app rather than taken from the data. */
    public boolean y;

    /** Whether the minimum was set by the app rather than taken from the data. */
    public boolean x;

    /** Maximum, minimum and range of the axis. */
    public float z;
    public float A;
    public float B;

    /** Sets the minimum of the axis. */
    public void e(float min) {
        x = true;
        A = min;
        B = Math.abs(z - min);
    }
}
