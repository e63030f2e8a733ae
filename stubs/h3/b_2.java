package h3;

import app.format.ValueFormatter;

import java.util.List;

/**
 * Stand-in for MPAndroidChart's BarDataSet (minified h3.b_2; not served by Maven Central): keeps
 * the bars, the label, the colours and how the values are written.
 */
public class b_2 {

    public final List<c_2> entries;
    public final String label;
    public ValueFormatter valueFormatter;
    public float valueTextSize;
    public int[] colors;

    public b_2(List<c_2> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    /** Sets the formatter of the values written over the bars. */
    public void k(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    /** Sets the text size of the values written over the bars. */
    public void S(float size) {
        valueTextSize = size;
    }

    /** Sets the bar colours. */
    public void R(int... colors) {
        this.colors = colors;
    }
}
