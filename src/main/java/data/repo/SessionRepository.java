/*
 * Owns the session DAO and a LiveData of every session row. Defines AsyncTasks that insert, update
 * or delete one Trip, and that load monthly durations or session summaries. Unlike the
 * Result-based tasks, these report through SessionCallback with plain values and a success flag.
 * Failures become a 0 id, a 0 count or an empty list instead of an exception. The write tasks call
 * the DAO implementation's adapters inside a transaction. The sessions LiveData re-queries
 * whenever the session table changes.
 */
package data.repo;

import app.dao.SessionDao;
import app.dao.SessionDaoImpl;
import app.dao.SessionListQuery;
import app.model.PointInfo;
import app.model.ScaleInfo;
import data.Trip;
import androidx.room.RoomSQLiteQuery;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import com.belbevan.apps.godetect.core.db.AppDatabase;

import java.util.ArrayList;
import java.util.List;

public class SessionRepository {
    public SessionDao sessionDao;
    public LiveData<List<Trip>> sessions;

    /**
     * volatile so that a reference written inside the synchronized block is seen fully built by
     * threads that read it outside the lock.
     */
    public static volatile SessionRepository instance;

    /**
     * Only the Application from the first call is used; later calls return the same object.
     */
    public static SessionRepository getInstance(Application app) {
        if (instance == null) {
            synchronized (SessionRepository.class) {
                if (instance == null) {
                    instance = new SessionRepository(app);
                }
            }
        }
        return instance;
    }

    public SessionRepository(Application app) {
        AppDatabase dB = AppDatabase.getInstance(app);
        sessionDao = dB.getSessionDao();
        SessionDaoImpl impl = (SessionDaoImpl) sessionDao;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM session", 0);
        // Room's invalidation tracker watches the session table, so a committed change re-runs
        // SELECT * FROM session through SessionListQuery while the LiveData is observed.
        sessions = impl.database.getInvalidationTracker().createLiveData(new String[]{"session"}, false, new SessionListQuery(impl, query));
    }

    /**
     * One interface serves every task, and each task calls only its own method. For example,
     * SessionInsertTask calls onIdLoaded and SessionDeleteTask calls onDeleted.
     */
    public interface SessionCallback {
        void onIdLoaded(long id);
        void onSessionSummariesLoaded(List<PointInfo> sessions, boolean success);
        void onMonthlyDurationsLoaded(List<ScaleInfo> summaries, boolean success);

        void onDeleted(long id, boolean success);

        void onUpdated(long id, boolean success);
    }

    /**
     * Empty defaults, so a caller overrides only the methods for the tasks it starts.
     */
    public static abstract class SessionCallbackAdapter implements SessionCallback {
        @Override
        public void onIdLoaded(long id) {}
        @Override
        public void onSessionSummariesLoaded(List<PointInfo> sessions, boolean success) {}
        @Override
        public void onMonthlyDurationsLoaded(List<ScaleInfo> summaries, boolean success) {}
        @Override
        public void onDeleted(long id, boolean success) {}
        @Override
        public void onUpdated(long id, boolean success) {}
    }

    public static class SessionInsertTask extends AsyncTask<Trip, Void, Long> {
        public SessionRepository.SessionCallback callback;
        public SessionDao dao;

        public SessionInsertTask(SessionDao dao, SessionRepository.SessionCallback callback) {
            this.callback = callback;
            this.dao = dao;
        }
        @Override
        public Long doInBackground(Trip... session) {
            try {
                SessionDaoImpl impl = (SessionDaoImpl) dao;
                // write in a transaction
                impl.database.assertNotSuspendingTransaction();
                impl.database.beginTransaction();
                long id;
                try {
                    id = impl.insertionAdapter.insertAndReturnId(session[0]);
                    impl.database.setTransactionSuccessful();
                } finally {
                    impl.database.endTransaction();
                }
                // This is the new row id. On any exception the catch returns 0, so onIdLoaded gets
                // 0 and no separate success flag.
                return id;
            } catch (Exception e) {
                return 0L;
            }
        }
        @Override
        public void onPostExecute(Long id) {
            super.onPostExecute(id);
            if (callback != null) {
                // doInBackground always returns a boxed primitive, so unboxing id here never sees
                // null.
                callback.onIdLoaded(id);
            }
        }
    }

    public static class SessionUpdateTask extends AsyncTask<Trip, Void, Integer> {
        public long sessionId;
        public SessionDao dao;
        public SessionRepository.SessionCallback callback;

        public SessionUpdateTask(SessionDao dao, SessionRepository.SessionCallback callback) {
            this.dao = dao;
            this.callback = callback;
        }
        @Override
        public Integer doInBackground(Trip... sessions) {
            try {
                // The id is captured before the write so onPostExecute can report which session
                // the call was for. If reading it throws, sessionId keeps its default 0. AsyncTask
                // makes fields set in doInBackground visible in onPostExecute.
                sessionId = sessions[0].id;
                SessionDaoImpl impl = (SessionDaoImpl) dao;
                // write in a transaction
                impl.database.assertNotSuspendingTransaction();
                impl.database.beginTransaction();
                int count;
                try {
                    count = impl.updateAdapter.handle(sessions[0]);
                    impl.database.setTransactionSuccessful();
                } finally {
                    impl.database.endTransaction();
                }
                // The number of rows changed: 1 for a stored session, 0 when no row matched or
                // when an exception was caught.
                return count;
            } catch (Exception e) {
                return 0;
            }
        }
        @Override
        public void onPostExecute(Integer count) {
            super.onPostExecute(count);
            if (callback != null) {
                // Any positive count counts as success, so a missing row and a database error both
                // arrive as false.
                callback.onUpdated(sessionId, count > 0);
            }
        }
    }

    public static class SessionDeleteTask extends AsyncTask<Trip, Void, Integer> {
        public long sessionId;
        public SessionDao dao;
        public SessionRepository.SessionCallback callback;

        public SessionDeleteTask(SessionDao dao, SessionRepository.SessionCallback callback) {
            this.dao = dao;
            this.callback = callback;
        }
        @Override
        public Integer doInBackground(Trip... sessions) {
            try {
                sessionId = sessions[0].id;
                SessionDaoImpl impl = (SessionDaoImpl) dao;
                // write in a transaction
                impl.database.assertNotSuspendingTransaction();
                impl.database.beginTransaction();
                int count;
                try {
                    // Rows removed, matched by the Trip's primary key; 0 means no such session was
                    // stored.
                    count = impl.deletionAdapter.handle(sessions[0]);
                    impl.database.setTransactionSuccessful();
                } finally {
                    impl.database.endTransaction();
                }
                return count;
            } catch (Exception e) {
                return 0;
            }
        }
        @Override
        public void onPostExecute(Integer count) {
            super.onPostExecute(count);
            if (callback != null) {
                // As with update, a session that no longer exists and a failed delete both report
                // false.
                callback.onDeleted(sessionId, count > 0);
            }
        }
    }

    /**
     * Loads per-month duration rows and reports them together with a success flag.
     */
    public static class MonthlyDurationsLoadTask extends AsyncTask<String, Void, List<ScaleInfo>> {
        public boolean success;
        public SessionRepository.SessionCallback callback;
        public SessionDao dao;

        public MonthlyDurationsLoadTask(SessionDao dao, SessionRepository.SessionCallback callback) {
            this.callback = callback;
            this.dao = dao;
        }
        @Override
        public List<ScaleInfo> doInBackground(String... dbs) {
            // Starts as an empty list so that, on failure, the callback gets a non-null list of
            // size 0 with success false.
            List<ScaleInfo> sessions = new ArrayList<ScaleInfo>();
            try {
                sessions = dao.getMonthlyDurations();
                // success is a field because the task's result type carries only the list. It is
                // written on the background thread and read in onPostExecute, which AsyncTask runs
                // after doInBackground.
                success = true;
            } catch (Exception e) {
                success = false;
            }
            return sessions;
        }
        @Override
        public void onPostExecute(List<ScaleInfo> sessions) {
            super.onPostExecute(sessions);
            if (callback != null) {
                callback.onMonthlyDurationsLoaded(sessions, success);
            }
        }
    }

    /**
     * Loads session summaries. It uses the same success-flag handoff as MonthlyDurationsLoadTask.
     */
    public static class SessionSummariesLoadTask extends AsyncTask<String, Void, List<PointInfo>> {
        public boolean success;
        public SessionRepository.SessionCallback callback;
        public SessionDao dao;

        public SessionSummariesLoadTask(SessionDao dao, SessionRepository.SessionCallback callback) {
            this.callback = callback;
            this.dao = dao;
        }
        @Override
        public List<PointInfo> doInBackground(String... dbs) {
            // On success the DAO's list replaces this empty one; if the DAO returns null, that
            // null is passed to the callback as is.
            List<PointInfo> sessions = new ArrayList<PointInfo>();
            try {
                sessions = dao.getSessionSummaries();
                success = true;
            } catch (Exception e) {
                success = false;
            }
            return sessions;
        }
        @Override
        public void onPostExecute(List<PointInfo> sessions) {
            super.onPostExecute(sessions);
            if (callback != null) {
                callback.onSessionSummariesLoaded(sessions, success);
            }
        }
    }
}
