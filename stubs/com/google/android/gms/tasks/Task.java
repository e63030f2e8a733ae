package com.google.android.gms.tasks;

import android.app.Activity;

/**
 * Stand-in for Play services' Task: a result that arrives later.
 */
public abstract class Task<T> {

    public abstract boolean isComplete();

    public abstract boolean isSuccessful();

    public abstract T getResult();

    public abstract Exception getException();

    /** Calls the listener on the main thread once complete. */
    public abstract Task<T> addOnCompleteListener(OnCompleteListener<T> listener);

    /** Adds a failure listener, dropped when the activity stops. */
    public abstract Task<T> addOnFailureListener(Activity activity, OnFailureListener listener);

    /** Adds a success listener, dropped when the activity stops. */
    public abstract Task<T> addOnSuccessListener(Activity activity, OnSuccessListener<? super T> listener);
}
