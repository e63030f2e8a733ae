package converters;

import java.util.Date;

/**
 * Room type converter between Date and the Long milliseconds stored in the database; null stays
 * null. The DAOs call each direction by more than one name.
 */
public class DateConverter {
    public static Long dateToTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }

    public static Date timestampToDate(Long value) {
        return value == null ? null : new Date(value);
    }

    public static Long toTimestamp(Date date) {
        return dateToTimestamp(date);
    }

    public static Long toLong(Date date) {
        return dateToTimestamp(date);
    }

    public static Date toDate(Long value) {
        return timestampToDate(value);
    }

    public static Date fromTimestamp(Long value) {
        return timestampToDate(value);
    }
}
