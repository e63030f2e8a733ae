package app;

import java.text.BreakIterator;
import java.text.DateFormat;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class StringUtils {
    /**
     * SimpleDateFormat is not thread-safe, so use these shared instances from one thread at a
     * time. They format in the default locale.
     */
    public final  static   DateFormat YEAR_FORMAT = new SimpleDateFormat("yyyy");
    public final  static   DateFormat DATE_FORMAT = new SimpleDateFormat("dd/MM/yyyy");
    public final  static   DateFormat DATE_TIME_FORMAT = new SimpleDateFormat("dd/MM/yyyy HH:mm");

    /**
     * Case- and accent-insensitive search. It first tries textToSearch as a literal phrase;
     * otherwise every word must appear, in any order. Example: "Café Noir" with "noir cafe" fails
     * as a phrase but both words match, so the result is true. A null or blank textToSearch always
     * matches. The wildcards span line breaks, so a multi-line text is searched whole.
     */
    public static boolean containsText(String text, String textToSearch) {
        boolean   result = false;
        text = stripAccents(text).toLowerCase(Locale.getDefault());
        String  regex = "";
        // Try to verify if the whole textToSearch is contained in text
        regex += "(?s).*" + Pattern.quote(stripAccents(textToSearch).toLowerCase(Locale.getDefault())) + ".*";
        result = text.matches(regex);
        if (!result) {
            // Otherwise every word of textToSearch must be found in text
            final List<String>   wordList = new ArrayList<>();
            final BreakIterator  boundary = BreakIterator.getWordInstance();
            boundary.setText(textToSearch);
            for (int start = boundary.first(), end; (start != BreakIterator.DONE) && (start < textToSearch.length()); start = end) {
                end = boundary.following(start);
                if (end == BreakIterator.DONE) {
                    end = textToSearch.length();
                }
                // Keeps only segments that start with a letter or digit, so spaces and punctuation
                // are dropped.
                if (Character.isLetterOrDigit(textToSearch.charAt(start))) {
                    wordList.add(textToSearch.substring(start, end));
                }
            }
            String[] words = wordList.toArray(new String[wordList.size()]);
            result = true;
            for (int i = 0, length = words.length; i < length; ++i) {
                String  word = words[i];
                if (!(result = Pattern.matches(stripAccents("(?s).*" + word + ".*").toLowerCase(Locale.getDefault()), text))) {
                    break;
                }
            }
        }
        return result;
    }

    public static String formatNumber(double value) {
        long longValue = (long) value;
        // 3.0 gives "3" and 3.5 gives "3.5". 1e20 exceeds long range, the cast saturates, and the
        // result is "1.0E20".
        if (value == longValue) {
            return String.format("%d", longValue);
        }
        return String.format("%s", value);
    }

    public static String formatDate(DateFormat format, Date date) {
        String dateText = "";
        // A null date gives "".
        if (date != null) {
            Date formattedDate = new Date(date.getTime());
            dateText = format.format(formattedDate);
        }
        return dateText;
    }

    public static String formatDefaultDate(Date date) {
        return formatDate(DATE_FORMAT, date);
    }

    public static String replaceCommaWithDot(String str) {
        String  text = "";
        if (str != null) text = str.replace(',', '.');
        return text;
    }

    public static boolean isNotBlank(String str) {
        // Null or whitespace-only input gives false.
        return str == null ? false : str.trim().length() > 0;
    }

    public static String stripAccents(String str) {
        String  result = "";
        // Null or blank input returns "" rather than the original whitespace.
        if ((str == null) || ((str != null) && (str.trim().length() == 0))) {
            return result;
        }
        str = Normalizer.normalize(str, Normalizer.Form.NFD);
        // NFD splits "é" into "e" plus a combining accent, and this removes the accent, so "é"
        // becomes "e".
        result = str.replaceAll("[\\p{InCombiningDiacriticalMarks}]", "");
        return result;
    }
}
