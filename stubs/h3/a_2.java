package h3;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for MPAndroidChart's BarData (minified h3.a_2; not served by Maven Central): the data
 * sets of a bar chart and the bar width.
 */
public class a_2 extends d_2 {

    public List<b_2> i;

    /** Bar width, as a share of the space between two x positions. */
    public float j = 0.85f;

    public a_2(b_2... dataSets) {
        i = new ArrayList<>(Arrays.asList(dataSets));
    }

    /** Drops all data sets. */
    public void clearValues() {
        i.clear();
    }
}
