/*
 * Declares queries for samples inside a latitude and longitude box, optionally limited to listed
 * tracks, and counts points per session.
 */
package app.dao;

import data.Sample;

import java.util.List;

/**
 * Room DAO of the gps_point table.
 */
public interface GpsPointDao {
    /**
     * Bounds are passed maximum first, then minimum.
     */
    List<Sample> findPointsInBounds(double maxLat, double maxLng, double minLat, double minLng);

    List<Sample> findPointsInBoundsForTracks(double maxLat, double maxLng, double minLat, double minLng, List<Long> listOfIds);

    int countPointsInSession(long trackId, int session);
}
