package com.google.android.gms.tasks;

import android.app.Activity;

/**
 * Stand-in for Play services' Task under its real name, with the minified listener methods
 * TraceActivity calls.
 */
public abstract class Task<T> extends l.c_2<T> {

    public abstract boolean isComplete();

    public abstract boolean isSuccessful();

    public abstract T getResult();

    public abstract Exception getException();

    /** Adds a failure listener, dropped when the activity stops. */
    public abstract Task<T> b(Activity activity, t4.c_2 listener);

    /** Adds a success listener, dropped when the activity stops. */
    public abstract Task<T> c(Activity activity, t4.d_2<? super T> listener);
}
