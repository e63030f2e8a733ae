package tasks;

import java.util.concurrent.Executor;

/**
 * Stand-in for Play Core's tasks.TaskExecutors under its other name tasks.CallbackExecutors (Play
 * Core review only works against a Google Play host).
 */
public class CallbackExecutors {

    /** Runs on the main thread. */
    public static final Executor DEFAULT = ListenerExecutors.DEFAULT;
}
