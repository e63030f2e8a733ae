package text;

/**
 * The length of a text as String.valueOf writes it, plus a fixed count.
 */
public class StringLengths {

    public static int plus(String s, int n) {
        return String.valueOf(s).length() + n;
    }
}
