package app.signin;

import java.util.Objects;

/**
 * Stand-in for Play services' Objects helper under the name app/signin uses.
 */
public final class SharedViewModel {

    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
