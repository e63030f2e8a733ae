package com.google.android.play.core.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Stand-in for Play Core's tasks.TaskExecutors (Play Core review
 * only works against a Google Play host).
 */
public class TaskExecutors {

    /** Runs on the main thread. */
    public static final Executor MAIN_THREAD = new Handler(Looper.getMainLooper())::post;
}
