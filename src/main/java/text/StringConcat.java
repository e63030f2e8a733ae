package text;

/**
 * Joins texts into one, in a builder started with the given capacity.
 */
public class StringConcat {

    public static String join(int capacity, String... parts) {
        StringBuilder sb = new StringBuilder(capacity);
        for (String part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }
}
