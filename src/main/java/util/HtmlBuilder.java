package util;

/**
 * Starts a StringBuilder with the given text.
 */
public class HtmlBuilder {

    public static StringBuilder create(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder of(String text) {
        return new StringBuilder(text);
    }
}
