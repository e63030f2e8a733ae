/*
 * Stores the task's location in the service's currentLocation when the task succeeds with a
 * non-null result; a failure or a null result leaves the earlier value in place.
 */
package app.traces.callbacks;

import android.location.Location;

import com.belbevan.apps.godetect.ui.traces.LocationUpdatesService;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class LastLocationHandler implements OnCompleteListener<Location> {
    public final LocationUpdatesService service;

    public LastLocationHandler(LocationUpdatesService locationUpdatesService) {
        this.service = locationUpdatesService;
    }

    @Override
    public void onComplete(Task task) {
        if (task.isSuccessful() && task.getResult() != null) {
            service.currentLocation = (Location) task.getResult();
        }
    }
}
