package v3;

/** Duration text of the sessions list: the number of minutes. */
public class a_2 {

    public static String f(long minutes) {
        return String.valueOf(minutes);
    }
}
