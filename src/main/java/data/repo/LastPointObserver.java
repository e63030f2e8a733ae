package data.repo;

import c1.k_2;
import c1.m_2;
import data.Route;
import data.Sample;

import java.util.List;

/**
 * Stores each emitted Sample on its Route. It then passes the whole shared list, not just that
 * route, to repository.i.
 */
public class LastPointObserver implements m_2<Sample> {
    public final Route point;
    public final k_2<List<Route>> repository;
    public final List<Route> points;

    public LastPointObserver(Route point, k_2<List<Route>> repository, List<Route> tracks) {
        this.point = point;
        this.repository = repository;
        this.points = tracks;
    }

    @Override
    public void a(Sample note) {
        point.sample = note;
        repository.i(points);
    }
}
