package logging;

/**
 * Stand-in for Play Billing's warning log (renamed logging.Logger; Play Billing only works against
 * a Google Play host).
 */
public class Logger {

    public static void warn(String tag, String message) {
        l4.b_2.f(tag, message);
    }
}
