package completion;

import tasks.AsyncResult;

/**
 * Stand-in for Play Core's TaskCompletionSource (renamed completion.CompletionSource; Play Core
 * review only works against a Google Play host): the side of a task that completes it.
 */
public class CompletionSource {

    public final AsyncResult<Object> task = new AsyncResult<>();

    /** The int is a leftover of the minifier; it picks nothing here. */
    public CompletionSource(int unused) {
    }

    public void setResult(Object result) {
        task.setResult(result);
    }
}
