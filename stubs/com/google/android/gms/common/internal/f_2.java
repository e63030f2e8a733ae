package com.google.android.gms.common.internal;

/**
 * Stand-in for Play services' Preconditions (minified f_2).
 */
public final class f_2 {

    /** The value, or a NullPointerException with the message if it is null. */
    public static <T> T e(T value, Object message) {
        if (value == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return value;
    }
}
