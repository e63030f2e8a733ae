package data.repo;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;
import data.Route;
import data.Sample;

import java.util.List;

/**
 * Stores each emitted Sample on its Route. It then passes the whole shared list, not just that
 * route, to repository.setValue.
 */
public class LastPointObserver implements Observer<Sample> {
    public final Route point;
    public final MediatorLiveData<List<Route>> repository;
    public final List<Route> points;

    public LastPointObserver(Route point, MediatorLiveData<List<Route>> repository, List<Route> tracks) {
        this.point = point;
        this.repository = repository;
        this.points = tracks;
    }

    @Override
    public void onChanged(Sample note) {
        point.firstPoint = note;
        repository.setValue(points);
    }
}
