package app.signin;

import java.util.Objects;

/**
 * Stand-in for Play services' Objects helper.
 */
public final class SharedViewModel {

    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
