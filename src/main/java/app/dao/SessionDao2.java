package app.dao;

import a6.y0_2;

import android.database.Cursor;

import converters.DateConverter;

import data.Trip;

import app.model.PointInfo;

import app.model.ScaleInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Room-style DAO for the `session` table. The adapters bind a Trip's fields to the 9 columns in
 * the order their SQL lists them.
 */
public final class SessionDao2 implements SessionDao {
    public final l1.h_2 database;
    public final l1.c_2<Trip> insertionAdapter;
    public final l1.b_2<Trip> deletionAdapter;
    public final l1.b_2<Trip> updateAdapter;

    /** Number of discoveries and targets per session, oldest session first. */
    public List<PointInfo> getSessionSummaries() {
        // LEFT JOIN keeps sessions without discoveries. COUNT(d.discovery_id) skips the NULLs from
        // that join, so such a session reports 0 rather than 1.
        l1.j_2 query = l1.j_2.a("SELECT COUNT(d.discovery_id) as discoveriesNb, s.session_id as sessionId, " +
                "s.start_date as startDate, targets_nb as targetsNb, s.name as sessionName " +
                "FROM session as s LEFT JOIN discovery as d ON s.session_id = d.session_id " +
                "GROUP BY s.session_id ORDER BY startDate asc",
                0);
        database.b();
        Cursor cursor = o1.b_2.a(database, query, false, null);
        ArrayList<PointInfo> list;
        try {
            int discoveriesNbIndex = y0_2.o(cursor, "discoveriesNb");
            int sessionIdIndex = y0_2.o(cursor, "sessionId");
            int startDateIndex = y0_2.o(cursor, "startDate");
            int targetsNbIndex = y0_2.o(cursor, "targetsNb");
            int sessionNameIndex = y0_2.o(cursor, "sessionName");
            // Presized to the row count, since every row becomes one PointInfo.
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                PointInfo summary = new PointInfo();
                // The integer count is read as a float to match the summary field.
                summary.y = cursor.getFloat(discoveriesNbIndex);
                cursor.getLong(sessionIdIndex);
                cursor.getLong(startDateIndex);
                summary.x = cursor.getFloat(targetsNbIndex);
                summary.text = cursor.getString(sessionNameIndex);
                list.add(summary);
            }
        } finally {
            cursor.close();
            query.h();
        }
        return list;
    }

    /** Total session duration in minutes, grouped by year and month. */
    public List<ScaleInfo> getMonthlyDurations() {
        // Stored dates are milliseconds; dividing by 1000 gives the seconds 'unixepoch' expects,
        // and any sub-second part is truncated. The julianday difference is in days, so
        // multiplying by 24*60 gives minutes. For example, 10:00 to 11:30 gives 0.0625 days, which
        // is 90 minutes.
        l1.j_2 query = l1.j_2.a("SELECT " +
                "CAST(SUM(julianday(strftime('%Y-%m-%d %H:%M:%S', datetime(end_date/1000, 'unixepoch'))) " +
                "- julianday(strftime('%Y-%m-%d %H:%M:%S', datetime(start_date/1000, 'unixepoch')))" +
                ")*24*60 AS real) as duration, strftime('%Y', datetime(start_date/1000, 'unixepoch')) as year, " +
                "strftime('%m', datetime(start_date/1000, 'unixepoch')) as month " +
                "FROM session GROUP BY year, month ORDER BY year, month asc",
                0);
        database.b();
        Cursor cursor = o1.b_2.a(database, query, false, null);
        ArrayList<ScaleInfo> list;
        try {
            int durationIndex = y0_2.o(cursor, "duration");
            int yearIndex = y0_2.o(cursor, "year");
            int monthIndex = y0_2.o(cursor, "month");
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                ScaleInfo info = new ScaleInfo();
                info.scale = cursor.getFloat(durationIndex);
                info.title = cursor.getString(yearIndex);
                info.subtitle = cursor.getString(monthIndex);
                list.add(info);
            }
        } finally {
            cursor.close();
            query.h();
        }
        return list;
    }

    public SessionDao2(l1.h_2 db) {
        database = db;
        insertionAdapter = new l1.c_2(db) {
            @Override
            public void d(r1.f_2 statement, Object entity) {
                Trip trip = (Trip) entity;
                long sessionId = trip.timestamp;
                // The id is bound as a plain long; an unsaved Trip carries 0 here.
                statement.b.bindLong(1, sessionId);
                String name = trip.label;
                if (name == null) {
                    statement.b.bindNull(2);
                } else {
                    statement.b.bindString(2, name);
                }
                // DateConverter gives null for a missing date, which is stored as NULL rather than
                // a number.
                Long creationDate = DateConverter.toTimestamp(trip.startDate);
                if (creationDate == null) {
                    statement.b.bindNull(3);
                } else {
                    long longValue = creationDate;
                    statement.b.bindLong(3, longValue);
                }
                Long startDate = DateConverter.toTimestamp(trip.endDate);
                if (startDate == null) {
                    statement.b.bindNull(4);
                } else {
                    long longValue = startDate;
                    statement.b.bindLong(4, longValue);
                }
                Long endDate = DateConverter.toTimestamp(trip.createdDate);
                if (endDate == null) {
                    statement.b.bindNull(5);
                } else {
                    long longValue = endDate;
                    statement.b.bindLong(5, longValue);
                }
                Integer targetsNb = trip.status;
                if (targetsNb == null) {
                    statement.b.bindNull(6);
                } else {
                    // Widened to long because only bindLong exists for integer columns.
                    long targets = targetsNb.intValue();
                    statement.b.bindLong(6, targets);
                }
                String comment = trip.tag;
                if (comment == null) {
                    statement.b.bindNull(7);
                } else {
                    statement.b.bindString(7, comment);
                }
                String imagePath = trip.extra;
                if (imagePath == null) {
                    statement.b.bindNull(8);
                } else {
                    statement.b.bindString(8, imagePath);
                }
                String imageName = trip.comment;
                if (imageName == null) {
                    statement.b.bindNull(9);
                } else {
                    statement.b.bindString(9, imageName);
                }
            }

            @Override
            public String b() {
                // nullif(?, 0) stores NULL instead of 0, leaving the key for the database to
                // assign. OR ABORT makes a conflicting row fail the statement.
                return "INSERT OR ABORT INTO `session` (`session_id`,`name`,`creation_date`,`start_date`,`end_date`,`targets_nb`,`comment`,`image_path`,`image_name`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }
        };
        // Deletion matches on the key alone; no other field of the Trip is read.
        deletionAdapter = new l1.b_2(db) {
            @Override
            public void d(r1.f_2 statement, Object entity) {
                long sessionId = ((Trip) entity).timestamp;
                statement.b.bindLong(1, sessionId);
            }

            @Override
            public String b() {
                return "DELETE FROM `session` WHERE `session_id` = ?";
            }
        };
        updateAdapter = new l1.b_2(db) {
            @Override
            public void d(r1.f_2 statement, Object entity) {
                Trip trip = (Trip) entity;
                long sessionId = trip.timestamp;
                // session_id is also rewritten with its own value. Parameters 1 to 9 follow the
                // SET list, and the 10th is the WHERE key.
                statement.b.bindLong(1, sessionId);
                String name = trip.label;
                if (name == null) {
                    statement.b.bindNull(2);
                } else {
                    statement.b.bindString(2, name);
                }
                Long creationDate = DateConverter.toTimestamp(trip.startDate);
                if (creationDate == null) {
                    statement.b.bindNull(3);
                } else {
                    long longValue = creationDate;
                    statement.b.bindLong(3, longValue);
                }
                Long startDate = DateConverter.toTimestamp(trip.endDate);
                if (startDate == null) {
                    statement.b.bindNull(4);
                } else {
                    long longValue = startDate;
                    statement.b.bindLong(4, longValue);
                }
                Long endDate = DateConverter.toTimestamp(trip.createdDate);
                if (endDate == null) {
                    statement.b.bindNull(5);
                } else {
                    long longValue = endDate;
                    statement.b.bindLong(5, longValue);
                }
                Integer targetsNb = trip.status;
                if (targetsNb == null) {
                    statement.b.bindNull(6);
                } else {
                    long targets = targetsNb.intValue();
                    statement.b.bindLong(6, targets);
                }
                String comment = trip.tag;
                if (comment == null) {
                    statement.b.bindNull(7);
                } else {
                    statement.b.bindString(7, comment);
                }
                String imagePath = trip.extra;
                if (imagePath == null) {
                    statement.b.bindNull(8);
                } else {
                    statement.b.bindString(8, imagePath);
                }
                String imageName = trip.comment;
                if (imageName == null) {
                    statement.b.bindNull(9);
                } else {
                    statement.b.bindString(9, imageName);
                }
                // WHERE clause argument
                long whereSessionId = trip.timestamp;
                statement.b.bindLong(10, whereSessionId);
            }

            @Override
            public String b() {
                return "UPDATE OR ABORT `session` SET `session_id` = ?,`name` = ?,`creation_date` = ?,`start_date` = ?,`end_date` = ?,`targets_nb` = ?,`comment` = ?,`image_path` = ?,`image_name` = ? WHERE `session_id` = ?";
            }
        };
    }
}
