/*
 * Formats percentages: mode 1 rounds to a whole number with no sign, any other mode keeps one
 * decimal, and mode 0 also appends " %".
 */
package app.format;

import java.text.DecimalFormat;

public class PercentFormatter extends ValueFormatter {


    public final int mode;
    public DecimalFormat dformat = new DecimalFormat("#");

    public PercentFormatter(int mode) {
        this.mode = mode;
        if (mode == 1) {
            return;
        } else {
            dformat = new DecimalFormat("###,###,##0.0");
            return;

        }
    }

    @Override
    public String formatValue(float value) {
        String result = "";
        switch (mode) {
            case 0:
                // For example, 12.34 gives "12.3 %" here.
                result = dformat.format(value) + " %";
                break;
            default:
                result = dformat.format(value);
                break;
        }
        return result;
    }

}
