package l;

/**
 * Stand-in for Play services' Task (minified l.c_2): a result that arrives later.
 */
public abstract class c_2<T> {

    /** Whether it completed with a result. */
    public abstract boolean i();

    /** The result; throws if it has none. */
    public abstract T f();

    /** Calls the listener on the main thread once complete. */
    public abstract c_2<T> addOnCompleteListener(t4.b_2<T> listener);
}
