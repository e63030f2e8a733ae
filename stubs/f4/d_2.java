package f4;

/**
 * Stand-in for Play services' ObjectWrapper (minified f4.d_2): wraps one object of this process.
 */
public final class d_2<T> extends b_2.a_2 {

    private final T value;

    public d_2(T value) {
        this.value = value;
    }

    /** The wrapped object; only wrappers made in this process can be opened. */
    public static Object c1(b_2 wrapper) {
        if (wrapper == null) {
            return null;
        }
        if (wrapper instanceof d_2) {
            return ((d_2<?>) wrapper).value;
        }
        throw new IllegalArgumentException("wrapper from another process");
    }
}
