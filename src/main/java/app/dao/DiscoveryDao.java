/*
 * Declares discovery data access: assigning discoveries to a session, clearing a session,
 * observing all places, and reading category and year-month counts.
 */
package app.dao;

import androidx.lifecycle.LiveData;

import app.model.ItemDetail;
import app.model.LabelEntry;
import data.Place;

import java.util.List;

/**
 * Room DAO of the discovery table.
 */
public interface DiscoveryDao {
    int setSessionForDiscoveries(long sessionId, long[] discoveryIds);

    /**
     * Returned as LiveData, so observers receive updated lists when it emits.
     */
    LiveData<List<Place>> getAllDiscoveries();

    List<LabelEntry> getCategoryCounts();

    List<ItemDetail> getYearMonthCounts();

    int clearSession(long sessionId);
}
