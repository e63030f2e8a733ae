package tasks;

/**
 * Stand-in for Play Core's tasks.Task under its other name tasks.PendingResult (Play Core review
 * only works against a Google Play host).
 */
public class PendingResult<T> extends AsyncResult<T> {
}
