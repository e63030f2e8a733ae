package com.google.android.play.core.tasks;

/**
 * Stand-in for Play Core's tasks.OnCompleteListener (Play Core
 * review only works against a Google Play host): hears when a task is complete.
 */
public interface OnCompleteListener {

    @SuppressWarnings("rawtypes")
    void onComplete(Task task);
}
