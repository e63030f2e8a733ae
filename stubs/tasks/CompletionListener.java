package tasks;

/**
 * Stand-in for Play Core's tasks.OnCompleteListener (renamed tasks.CompletionListener; Play Core
 * review only works against a Google Play host): hears when a task is complete.
 */
public interface CompletionListener {

    @SuppressWarnings("rawtypes")
    void onComplete(AsyncResult task);
}
