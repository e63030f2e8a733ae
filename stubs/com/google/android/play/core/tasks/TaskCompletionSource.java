package com.google.android.play.core.tasks;

import com.google.android.play.core.tasks.Task;

/**
 * Stand-in for Play Core's TaskCompletionSource (Play Core
 * review only works against a Google Play host): the side of a task that completes it.
 */
public class TaskCompletionSource {

    public final Task<Object> task = new Task<>();

    /** The int picks nothing here. */
    public TaskCompletionSource(int unused) {
    }

    public void setResult(Object result) {
        task.setResult(result);
    }
}
