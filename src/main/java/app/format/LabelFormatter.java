/*
 * Formats chart values either as numbers with a set number of decimals or as labels from a
 * collection, indexed by the value. data and counter change meaning with mode: a DecimalFormat and
 * its decimal count, or a String array and its length.
 */
package app.format;


import java.text.DecimalFormat;
import java.util.Collection;

public class LabelFormatter extends ValueFormatter {

    // 0: decimal format, 1: labels looked up by index
    public final int mode;
    public Object data;
    public int counter;

    public LabelFormatter(int decimalPlaces) {
        mode = 0;
        setDecimals(decimalPlaces);

    }

    public LabelFormatter(Collection collection) {
        mode = 1;
        data = new String[0];
        counter = 0;
        // Every element must be a String, or toArray fails.
        String vs[] = (String[]) collection.toArray(
                new String[collection.size()]);
        if (vs == null) {
            vs = new String[0];
        }
        data = vs;
        counter = ((String[]) data).length;
    }

    public void setDecimals(int decimalCount) {
        counter = decimalCount;
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < decimalCount; i++) {
            if (i == 0) {
                b.append(".");
            }
            b.append("0");
        }
        String decimalFormarStr = 
                new StringBuilder("###,###,###,##0").append(b.toString()).toString();
        data = new DecimalFormat(decimalFormarStr);
    }

    @Override
    public String formatValue(float value) {
        switch (mode) {
            case 0: {
                return ((DecimalFormat) data).format(value);
            }
            default: {
                int _index = Math.round(value);
                // A label is used only when rounding and truncation agree. 2.4 gives label 2,
                // while 2.6 rounds to 3 but truncates to 2 and gives an empty string, as does any
                // index outside the array.
                if (_index >= 0 && _index < counter && _index == (int) value) {
                    return ((String[]) data)[_index];
                } else {
                    return "";
                }

            }
        }
    }
}
