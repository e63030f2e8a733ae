package tasks;

import java.util.concurrent.Executor;

/**
 * Stand-in for Play Core's record of a listener waiting on a task, under its other name
 * tasks.CompletionListenerEntry (Play Core review only works against a Google Play host).
 */
public class CompletionListenerEntry<T> extends QueuedListener<T> {

    public CompletionListenerEntry(Executor executor, CompletionListener listener) {
        super(executor, listener);
    }
}
