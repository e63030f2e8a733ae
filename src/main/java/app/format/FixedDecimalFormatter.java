/*
 * Formats chart values with digit grouping and a fixed number of fraction digits, built into a
 * DecimalFormat pattern.
 */
package app.format;


import java.text.DecimalFormat;

public class FixedDecimalFormatter extends ValueFormatter {

    public int decimalPlaces;
    public DecimalFormat dformat;

    public FixedDecimalFormatter(int decimalPlaces) {
        this.decimalPlaces = decimalPlaces;
        // Two places give "###,###,###,##0.00", so 1234.5 prints as 1,234.50 in an English locale;
        // zero places omit the point.
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < decimalPlaces; i++) {
            if (i == 0) {
                b.append(".");
            }
            b.append("0");
        }
        String decimalFormarStr = new StringBuilder("###,###,###,##0").append(b.toString()).toString();
        dformat = new DecimalFormat(decimalFormarStr);
    }

    @Override
    public String formatValue(float value) {
        return dformat.format(value);
    }

}
