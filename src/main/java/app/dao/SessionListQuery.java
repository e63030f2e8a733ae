/*
 * Runs a Room query for session rows on the DAO's database and turns each row into a Trip,
 * returning the Trips in cursor order as an ArrayList. It implements Callable, so the caller
 * chooses the thread or executor that runs it. The query it holds is released only in finalize, so
 * call can run the query again until the object is garbage collected.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import converters.DateConverter;
import data.Trip;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class SessionListQuery implements Callable {
    public final RoomSQLiteQuery statement;
    public final SessionDaoImpl dao;

    public SessionListQuery(SessionDaoImpl sessionDao, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = sessionDao;
        this.statement = roomSQLiteQuery;
    }

    @Override
    public void finalize() {
        this.statement.release();
    }

    @Override
    public Object call() {
        // The supplied query must return columns with exactly the names looked up below, or
        // getColumnIndexOrThrow throws after the cursor is open; the catch still closes the
        // cursor.
        Cursor cursor = DBUtil.query(this.dao.database, this.statement, false, null);
        try {
            int sessionIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "session_id");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int creationDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "creation_date");
            int startDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "start_date");
            int endDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "end_date");
            int targetsNbIndex = CursorUtil.getColumnIndexOrThrow(cursor, "targets_nb");
            int commentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "comment");
            int imagePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "image_path");
            int imageNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "image_name");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                Trip session = new Trip();
                session.id = cursor.getLong(sessionIdIndex);
                session.label = cursor.getString(nameIndex);
                // Stays null when end_date is NULL, and timestampToDate then receives null.
                Long endDateMillis = null;
                // isNull is checked first because getLong does not yield null for a NULL column,
                // so a missing date would otherwise arrive as a number instead of null.
                session.creationDate = DateConverter.timestampToDate(cursor.isNull(creationDateIndex) ? null : Long.valueOf(cursor.getLong(creationDateIndex)));
                session.startDate = DateConverter.timestampToDate(cursor.isNull(startDateIndex) ? null : Long.valueOf(cursor.getLong(startDateIndex)));
                if (!cursor.isNull(endDateIndex)) {
                    endDateMillis = Long.valueOf(cursor.getLong(endDateIndex));
                }
                session.endDate = DateConverter.timestampToDate(endDateMillis);
                // For the same reason, a NULL targets_nb stays null instead of becoming a number
                // from getInt.
                session.targetCount = cursor.isNull(targetsNbIndex) ? null : Integer.valueOf(cursor.getInt(targetsNbIndex));
                session.comment = cursor.getString(commentIndex);
                session.imagePath = cursor.getString(imagePathIndex);
                session.imageName = cursor.getString(imageNameIndex);
                arrayList.add(session);
            }
            // Closing the cursor both here and in the catch covers both outcomes, and the catch
            // rethrows the original failure.
            cursor.close();
            return arrayList;
        } catch (Throwable th) {
            cursor.close();
            throw th;
        }
    }
}
