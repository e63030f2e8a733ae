package data.repo;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;
import data.Route;
import data.Sample;

import java.util.List;

/**
 * Stores each emitted Sample on its Route as the track's first point. It then passes the whole
 * shared list, not just that route, to result.setValue.
 */
public class FirstPointObserver implements Observer<Sample> {
    public final Route track;
    public final MediatorLiveData<List<Route>> result;
    public final List<Route> tracks;

    public FirstPointObserver(Route track, MediatorLiveData<List<Route>> result, List<Route> tracks) {
        this.track = track;
        this.result = result;
        this.tracks = tracks;
    }

    @Override
    public void onChanged(Sample point) {
        track.firstPoint = point;
        result.setValue(tracks);
    }
}
