package tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Stand-in for Play Core's tasks.TaskExecutors (renamed tasks.ListenerExecutors; Play Core review
 * only works against a Google Play host).
 */
public class ListenerExecutors {

    /** Runs on the main thread. */
    public static final Executor DEFAULT = new Handler(Looper.getMainLooper())::post;
}
