package app.dao;

import app.model.PointInfo;
import app.model.ScaleInfo;

import java.util.List;

/**
 * Room DAO of the session table.
 */
public interface SessionDao {
    List<PointInfo> getSessionSummaries();

    List<ScaleInfo> getMonthlyDurations();
}
