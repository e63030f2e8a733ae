package com.google.android.play.core.tasks;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Play Core's tasks.Task (Play Core review only works
 * against a Google Play host): the outcome of a call, and the listeners waiting for it.
 */
public class Task<T> {

    public final List<QueuedListener<T>> listeners = new ArrayList<>();
    public boolean complete;
    public T result;
    public Exception exception;

    public boolean isSuccessful() {
        return complete && exception == null;
    }

    public T getResult() {
        if (exception != null) {
            throw new IllegalStateException(exception);
        }
        return result;
    }

    public void setResult(T result) {
        this.result = result;
        complete = true;
        dispatch();
    }

    public void setException(Exception exception) {
        this.exception = exception;
        complete = true;
        dispatch();
    }

    /** Calls the listener on the main thread once the task is complete. */
    public Task<T> addOnCompleteListener(OnCompleteListener listener) {
        synchronized (listeners) {
            listeners.add(new QueuedListener<>(TaskExecutors.MAIN_THREAD, listener));
        }
        dispatch();
        return this;
    }

    /** Once the task is complete, hands it to each waiting listener, once. */
    public void dispatch() {
        if (!complete) {
            return;
        }
        List<QueuedListener<T>> waiting;
        synchronized (listeners) {
            waiting = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (QueuedListener<T> listener : waiting) {
            listener.deliver(this);
        }
    }
}
