/*
 * Reads and writes the session table through Room: two aggregate queries build per-session and
 * per-month summaries, and three statement adapters built in the constructor bind a Trip's fields
 * to INSERT, DELETE and UPDATE statements. Both query methods follow the same path: acquire a
 * pooled RoomSQLiteQuery, run it on the RoomDatabase, resolve column indexes by alias, copy each
 * row into a model object, and then close the cursor and release the query in a finally block.
 * SessionListQuery reads the database field of this class to run its own queries against the same
 * database.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.PointInfo;
import app.model.ScaleInfo;
import converters.DateConverter;
import data.Trip;

import java.util.ArrayList;
import java.util.List;

public final class SessionDaoImpl implements SessionDao {
    public final RoomDatabase database;
    /**
     * Writes a Trip as a new session row; its bindings and SQL are defined in the constructor.
     */
    public final EntityInsertionAdapter<Trip> insertionAdapter;
    /**
     * Deletes the session row whose session_id equals the Trip's id.
     */
    public final EntityDeletionOrUpdateAdapter<Trip> deletionAdapter;
    /**
     * Rewrites every column of the session row whose session_id equals the Trip's id.
     */
    public final EntityDeletionOrUpdateAdapter<Trip> updateAdapter;

    /** Number of discoveries and targets per session, oldest session first. */
    public List<PointInfo> getSessionSummaries() {
        // The LEFT JOIN keeps sessions that have no discoveries, and COUNT(d.discovery_id) counts
        // only non-NULL ids, so such a session gets 0 rather than 1; the trailing 0 means the
        // query has no bind parameters.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(d.discovery_id) as discoveriesNb, s.session_id as sessionId, " +
                "s.start_date as startDate, targets_nb as targetsNb, s.name as sessionName " +
                "FROM session as s LEFT JOIN discovery as d ON s.session_id = d.session_id " +
                "GROUP BY s.session_id ORDER BY startDate asc",
                0);
        database.assertNotSuspendingTransaction();
        // Passing false reads the cursor directly instead of copying it first, and no cancellation
        // signal is given.
        Cursor cursor = DBUtil.query(database, query, false, null);
        ArrayList<PointInfo> list;
        try {
            // Each name must match an AS alias in the SELECT, or this throws before any row is
            // read.
            int discoveriesNbIndex = CursorUtil.getColumnIndexOrThrow(cursor, "discoveriesNb");
            int sessionIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sessionId");
            int startDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "startDate");
            int targetsNbIndex = CursorUtil.getColumnIndexOrThrow(cursor, "targetsNb");
            int sessionNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sessionName");
            // Sized to the row count, which is one row per session.
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                PointInfo summary = new PointInfo();
                // Counts are stored as floats, so 3 discoveries become 3.0f.
                summary.discoveryCount = cursor.getFloat(discoveriesNbIndex);
                cursor.getLong(sessionIdIndex);
                cursor.getLong(startDateIndex);
                summary.targetCount = cursor.getFloat(targetsNbIndex);
                summary.sessionName = cursor.getString(sessionNameIndex);
                list.add(summary);
            }
        } finally {
            // Runs on success and on failure alike; release hands the query object back to Room's
            // pool, so it must not be used after this.
            cursor.close();
            query.release();
        }
        return list;
    }

    /** Total session duration in minutes, grouped by year and month. */
    public List<ScaleInfo> getMonthlyDurations() {
        // julianday turns each end and start into fractional days, and the summed difference times
        // 24*60 gives minutes: 10:00 to 11:30 is 0.0625 days, times 1440, which is 90. Timestamps
        // are divided by 1000 for 'unixepoch'. A NULL end_date makes that session's difference
        // NULL, and SUM skips it. Grouping uses the start date only, so a session that runs past
        // the end of a month counts wholly toward the month it started in.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT " +
                "CAST(SUM(julianday(strftime('%Y-%m-%d %H:%M:%S', datetime(end_date/1000, 'unixepoch'))) " +
                "- julianday(strftime('%Y-%m-%d %H:%M:%S', datetime(start_date/1000, 'unixepoch')))" +
                ")*24*60 AS real) as duration, strftime('%Y', datetime(start_date/1000, 'unixepoch')) as year, " +
                "strftime('%m', datetime(start_date/1000, 'unixepoch')) as month " +
                "FROM session GROUP BY year, month ORDER BY year, month asc",
                0);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        ArrayList<ScaleInfo> list;
        try {
            int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
            int yearIndex = CursorUtil.getColumnIndexOrThrow(cursor, "year");
            int monthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "month");
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                ScaleInfo info = new ScaleInfo();
                info.duration = cursor.getFloat(durationIndex);
                // strftime gives text here: '%Y' is a four-digit year and '%m' is a zero-padded
                // month from '01' to '12', so the values sort correctly as strings.
                info.year = cursor.getString(yearIndex);
                info.month = cursor.getString(monthIndex);
                list.add(info);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return list;
    }

    /**
     * Builds the three adapters once. Each one compiles its SQL from createQuery and calls bind
     * for every entity it writes.
     */
    public SessionDaoImpl(RoomDatabase db) {
        database = db;
        // The raw adapter type passes Object to bind, which casts it to Trip, so any other entity
        // type fails with ClassCastException.
        insertionAdapter = new EntityInsertionAdapter(db) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                Trip trip = (Trip) entity;
                // Positions 1 to 9 must follow the column order listed in createQuery below.
                statement.bindLong(1, trip.id);
                String name = trip.label;
                if (name == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, name);
                }
                // Dates go through DateConverter to Long timestamps, and a null result is stored
                // as SQL NULL instead of a number.
                Long creationDate = DateConverter.dateToTimestamp(trip.creationDate);
                if (creationDate == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, creationDate);
                }
                Long startDate = DateConverter.dateToTimestamp(trip.startDate);
                if (startDate == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, startDate);
                }
                Long endDate = DateConverter.dateToTimestamp(trip.endDate);
                if (endDate == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, endDate);
                }
                // A null count stays NULL in the row rather than becoming 0.
                Integer targetsNb = trip.targetCount;
                if (targetsNb == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, targetsNb);
                }
                String comment = trip.comment;
                if (comment == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, comment);
                }
                String imagePath = trip.imagePath;
                if (imagePath == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, imagePath);
                }
                String imageName = trip.imageName;
                if (imageName == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, imageName);
                }
            }

            @Override
            public String createQuery() {
                // nullif(?, 0) stores an id of 0 as NULL, which leaves the key to SQLite instead
                // of writing 0. With OR ABORT, a constraint conflict makes this statement throw
                // and undoes its changes instead of replacing a row.
                return "INSERT OR ABORT INTO `session` (`session_id`,`name`,`creation_date`,`start_date`,`end_date`,`targets_nb`,`comment`,`image_path`,`image_name`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }
        };
        deletionAdapter = new EntityDeletionOrUpdateAdapter(db) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                // Only the id is bound, and rows are matched by session_id alone, so the Trip's
                // other fields play no part.
                statement.bindLong(1, ((Trip) entity).id);
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `session` WHERE `session_id` = ?";
            }
        };
        updateAdapter = new EntityDeletionOrUpdateAdapter(db) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                Trip trip = (Trip) entity;
                // Uses the same nine bindings as the insert adapter. Position 10 repeats trip.id,
                // so the SET writes session_id back to the value in the WHERE and the key never
                // changes.
                statement.bindLong(1, trip.id);
                String name = trip.label;
                if (name == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, name);
                }
                Long creationDate = DateConverter.dateToTimestamp(trip.creationDate);
                if (creationDate == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, creationDate);
                }
                Long startDate = DateConverter.dateToTimestamp(trip.startDate);
                if (startDate == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, startDate);
                }
                Long endDate = DateConverter.dateToTimestamp(trip.endDate);
                if (endDate == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, endDate);
                }
                Integer targetsNb = trip.targetCount;
                if (targetsNb == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, targetsNb);
                }
                String comment = trip.comment;
                if (comment == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, comment);
                }
                String imagePath = trip.imagePath;
                if (imagePath == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, imagePath);
                }
                String imageName = trip.imageName;
                if (imageName == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, imageName);
                }
                // WHERE clause argument
                statement.bindLong(10, trip.id);
            }

            @Override
            public String createQuery() {
                // A Trip whose id has no matching row updates nothing.
                return "UPDATE OR ABORT `session` SET `session_id` = ?,`name` = ?,`creation_date` = ?,`start_date` = ?,`end_date` = ?,`targets_nb` = ?,`comment` = ?,`image_path` = ?,`image_name` = ? WHERE `session_id` = ?";
            }
        };
    }
}
