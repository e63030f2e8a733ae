package com.google.android.gms.dynamic;

/**
 * Stand-in for Play services' ObjectWrapper: wraps one object of this process.
 */
public final class ObjectWrapper<T> extends IObjectWrapper.Stub {

    private final T value;

    public ObjectWrapper(T value) {
        this.value = value;
    }

    /** The wrapped object; only wrappers made in this process can be opened. */
    public static Object unwrap(IObjectWrapper wrapper) {
        if (wrapper == null) {
            return null;
        }
        if (wrapper instanceof ObjectWrapper) {
            return ((ObjectWrapper<?>) wrapper).value;
        }
        throw new IllegalArgumentException("wrapper from another process");
    }
}
