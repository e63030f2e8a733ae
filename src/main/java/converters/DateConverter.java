package converters;

import java.util.Date;

/**
 * Room type converter between Date and the Long milliseconds stored in the database; null stays
 * null.
 */
public class DateConverter {
    public static Long dateToTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }

    public static Date timestampToDate(Long value) {
        return value == null ? null : new Date(value);
    }
}
