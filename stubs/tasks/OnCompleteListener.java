package tasks;

import taskapi.LocationTask;

/**
 * Stand-in for Play services' OnCompleteListener, as MapEditLocationFragment uses it for a
 * location task.
 */
public interface OnCompleteListener {

    void onComplete(LocationTask task);
}
