package app.dao;

import data.Sample;

import java.util.List;

/**
 * Room DAO of the gps_point table.
 */
public interface GpsPointDao {
    List<Sample> findPointsInBounds(double x1, double x2, double y1, double y2);

    List<Sample> findPointsInBoundsForTracks(double x1, double x2, double y1, double y2, List<Long> listOfIds);

    int countPointsInSession(long trackId, int session);
}
