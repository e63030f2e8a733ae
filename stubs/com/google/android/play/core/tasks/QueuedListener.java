package com.google.android.play.core.tasks;

import java.util.concurrent.Executor;

/**
 * Stand-in for Play Core's record of a listener waiting on a task (Play Core review
 * only works against a Google Play host): the listener and where it runs.
 */
public class QueuedListener<T> {

    public final Executor executor;
    public final OnCompleteListener listener;

    public QueuedListener(Executor executor, OnCompleteListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    /** Tells the listener, on its executor, that the task is complete. */
    public void deliver(final Task<T> task) {
        executor.execute(() -> listener.onComplete(task));
    }
}
