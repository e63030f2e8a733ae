package app.format;

import app.format.ValueFormatter;

/**
 * Writes the values over the month-duration bars, which are in minutes, as hours and minutes:
 * 90 gives "1h30".
 */
public class BarValueFormatter extends ValueFormatter {

    @Override
    public String formatValue(float value) {
        long minutes = Math.round(value);
        return minutes / 60 + "h" + String.format("%02d", minutes % 60);
    }
}
