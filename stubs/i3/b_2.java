package i3;

import app.format.LabelFormatter;

import java.util.Collection;

/**
 * Stand-in for MPAndroidChart's IndexAxisValueFormatter (minified i3.b_2; not served by Maven
 * Central): the app's own copy of it, LabelFormatter, looks the labels up by index.
 */
public class b_2 extends LabelFormatter {

    public b_2(Collection<String> labels) {
        super(labels);
    }
}
