package tasks;

import java.util.concurrent.Executor;

/**
 * Stand-in for Play Core's record of a listener waiting on a task (renamed tasks.QueuedListener;
 * Play Core review only works against a Google Play host): the listener and where it runs.
 */
public class QueuedListener<T> {

    public final Executor executor;
    public final CompletionListener listener;

    public QueuedListener(Executor executor, CompletionListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    /** Tells the listener, on its executor, that the task is complete. */
    public void deliver(final AsyncResult<T> task) {
        executor.execute(() -> listener.onComplete(task));
    }
}
