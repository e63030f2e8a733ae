package app.traces.callbacks;

import android.location.Location;

import com.belbevan.apps.godetect.ui.traces.LocationUpdatesService;

public class LastLocationHandler implements t4.b_2<Location> {
    public final LocationUpdatesService service;

    public LastLocationHandler(LocationUpdatesService locationUpdatesService) {
        this.service = locationUpdatesService;
    }

    @Override
    public void a(l.c_2 task) {
        // currentLocation changes only when i() is true and f() is non-null. Otherwise the
        // previous location is kept.
        if (task.i() && task.f() != null) {
            service.currentLocation = (Location) task.f();
        }
    }
}
