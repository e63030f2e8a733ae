/*
 * Callback that receives a repository task's Success or Failure outcome.
 */
package data.repo;

public interface ResultCallback<T> {
    void onResult(Result<T> result);
}
