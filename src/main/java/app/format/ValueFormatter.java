package app.format;

import com.github.mikephil.charting.data.Entry;

/**
 * Formats values as label strings.
 */
public abstract class ValueFormatter {

    /**
     * Formats the value of the given entry. Calls formatValue() by default.
     *
     * @param entry The entry to format
     * @return A formatted label string
     */
    public String formatEntry(Entry entry) {
        // Subclasses that override only formatValue get entry formatting through this; entry must
        // not be null.
        return this.formatValue(entry.value);
    }

    /**
     * Formats a float value as required.
     *
     * @param value Float-value to be formatted
     * @return Formatted string label
     */
    public abstract String formatValue(float value);
}
