package util;

/**
 * A StringBuilder capacity for a string and some more characters.
 */
public class HashUtils {

    public static int capacityFor(String text, int extra) {
        return String.valueOf(text).length() + extra;
    }
}
