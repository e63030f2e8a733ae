package i3;

import app.format.FixedDecimalFormatter;

/**
 * Stand-in for MPAndroidChart's DefaultValueFormatter (minified i3.c_2; not served by Maven
 * Central): the app's own copy of it, FixedDecimalFormatter, writes the values.
 */
public class c_2 extends FixedDecimalFormatter {

    public c_2(int digits) {
        super(digits);
    }
}
