package app.dao;

import androidx.lifecycle.LiveData;

import data.Route;

import java.util.List;

/**
 * Room DAO of the gps_track table.
 */
public interface GpsTrackDao {
    LiveData<List<Route>> observeTracks();
}
