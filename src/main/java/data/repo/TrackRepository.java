package data.repo;

import app.dao.GpsPointDao;
import app.dao.GpsPointDaoImpl;
import app.dao.GpsPointSingleQuery;
import app.dao.GpsTrackDao;
import app.dao.GpsTrackDaoImpl;
import data.Route;
import data.Sample;
import androidx.room.RoomSQLiteQuery;

import android.app.Application;
import android.os.AsyncTask;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import com.belbevan.apps.godetect.core.db.AppDatabase;

import java.util.List;

/**
 * Owns the track and point DAOs and builds a LiveData of track summaries that pairs each track
 * with a query for its earliest GPS point. The DAO's track list drives Transformations.switchMap,
 * which replaces the per-track point queries whenever the list changes. Insert, update and delete
 * run as AsyncTasks that write through the DAO implementation's adapters inside a transaction.
 * They report through TrackCallback with an id and a success flag on the main thread. Exceptions
 * become 0, which the callbacks turn into success false.
 */
public class TrackRepository {
    public GpsTrackDao trackDao;
    public GpsPointDao pointDao;

    public static TrackRepository instance;

    /**
     * Creates the repository on the first call. The Application given then decides the database,
     * and later arguments are ignored.
     */
    public static TrackRepository getInstance(Application app) {
        if (instance == null) {
            synchronized (TrackRepository.class) {
                if (instance == null) {
                    instance = new TrackRepository(app);
                }
            }
        }
        return instance;
    }

    /**
     * Both DAOs come from the same AppDatabase, so the point queries built in getTrackSummaries
     * use its invalidation tracker.
     */
    public TrackRepository(Application app) {
        AppDatabase dB = AppDatabase.getInstance(app);
        trackDao = dB.getGpsTrackDao();
        pointDao = dB.getGpsPointDao();
    }

    public interface TrackCallback {
        void onInserted(long id, boolean success);
        void onDeleted(long id, boolean success);
        void onUpdated(long id, boolean success);
    }

    /**
     * Empty defaults, so callers override only the events they care about.
     */
    public static abstract class TrackCallbackAdapter implements TrackCallback {
        public void onInserted(long id, boolean success) {}
        public void onDeleted(long id, boolean success) {}
        public void onUpdated(long id, boolean success) {}
    }

    /**
     * The resolver runs on each emission of the track list. It builds a new MediatorLiveData with one
     * earliest-point source per track and returns that MediatorLiveData as the result.
     */
    public LiveData<List<Route>> getTrackSummaries() {
        // The track list source; switchMap below subscribes to it only while the returned LiveData
        // has active observers.
        LiveData<List<Route>> live = trackDao.observeTracks();
        Function<List<Route>, LiveData<List<Route>>> resolver =
                new Function<List<Route>, LiveData<List<Route>>>() {
            @Override
            public LiveData<List<Route>> apply(List<Route> tracks) {
                final MediatorLiveData<List<Route>> result = new MediatorLiveData<>();
                // A null or empty track list yields setValue(null), so observers see null rather than an
                // empty list.
                if (tracks != null && tracks.size() > 0) {
                    for (Route track : tracks) {
                        // The cast exposes the implementation's database, which is needed to build
                        // each per-track LiveData directly.
                        GpsPointDaoImpl impl = (GpsPointDaoImpl) pointDao;
                        // earliest point of the track
                        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM gps_point WHERE gps_track_id = ? ORDER BY creation_date ASC LIMIT 1",
                                1);
                        // The route's id is bound as gps_track_id.
                        query.bindLong(1, track.id);
                        // Each LiveData re-runs its single-row query whenever gps_point changes. A
                        // point recorded after the track was created can therefore still appear as
                        // that track's earliest point.
                        LiveData<Sample> points = impl.database.getInvalidationTracker().createLiveData(new String[]{"gps_point"}, false,
                                new GpsPointSingleQuery(impl, query));
                        // Each observer gets its track, the mediator and the whole list. Nothing
                        // sets result in this branch, so any value result emits comes from these
                        // observers.
                        Observer<Sample> observer = new FirstPointObserver(track, result, tracks);
                        result.addSource(points, observer);
                    }
                }
                else {
                    result.setValue(null);
                }
                return result;
            }
        };

        // Each time a new list arrives, switchMap drops the previous mediator and with it its
        // point sources, so only one set of per-track queries is live at a time.
        return Transformations.switchMap(live, resolver);
    }

    public static class TrackInsertTask extends AsyncTask<Route, Void, Long> {
        public TrackRepository.TrackCallback callback;
        public GpsTrackDao dao;

        public TrackInsertTask(GpsTrackDao dao, TrackRepository.TrackCallback callback) {
            this.callback = callback;
            this.dao = dao;
        }
        @Override
        public Long doInBackground(Route... track) {
            try {
                GpsTrackDaoImpl impl = (GpsTrackDaoImpl) dao;
                // write in a transaction
                impl.database.assertNotSuspendingTransaction();
                impl.database.beginTransaction();
                long id;
                try {
                    // The new row id. On exception 0 is returned, and onPostExecute reports
                    // success only for ids above zero.
                    id = impl.insertAdapter.insertAndReturnId(track[0]);
                    impl.database.setTransactionSuccessful();
                } finally {
                    impl.database.endTransaction();
                }
                return id;
            } catch (Exception e) {
                return 0L;
            }
        }
        @Override
        public void onPostExecute(Long id) {
            super.onPostExecute(id);
            if (callback != null) {
                callback.onInserted(id, id > 0);
            }
        }
    }

    public static class TrackUpdateTask extends AsyncTask<Route, Void, Long> {
        public long trackId;
        public TrackRepository.TrackCallback callback;
        public GpsTrackDao dao;

        public TrackUpdateTask(GpsTrackDao dao, TrackRepository.TrackCallback callback) {
            this.callback = callback;
            this.dao = dao;
        }
        @Override
        public Long doInBackground(Route... track) {
            // The track id is read before the try, so onUpdated can name the track even when the
            // write fails.
            trackId = track[0].id;
            try {
                GpsTrackDaoImpl impl = (GpsTrackDaoImpl) dao;
                // write in a transaction
                impl.database.assertNotSuspendingTransaction();
                impl.database.beginTransaction();
                int count;
                try {
                    count = impl.updateAdapter.handle(track[0]);
                    impl.database.setTransactionSuccessful();
                } finally {
                    impl.database.endTransaction();
                }
                // The row count is widened to Long to fit the task's result type: 1 for a matched
                // track, 0 when none matched or when an exception was caught.
                return Long.valueOf(count);
            } catch (Exception e) {
                return 0L;
            }
        }
        @Override
        public void onPostExecute(Long count) {
            super.onPostExecute(count);
            if (callback != null) {
                // For example, a count of 1 gives onUpdated(trackId, true) and a count of 0 gives
                // false.
                callback.onUpdated(trackId, count > 0);
            }
        }
    }

    public static class TrackDeleteTask extends AsyncTask<Route, Void, Long> {
        public long trackId;
        public TrackRepository.TrackCallback callback;
        public GpsTrackDao dao;

        public TrackDeleteTask(GpsTrackDao dao, TrackRepository.TrackCallback callback) {
            this.callback = callback;
            this.dao = dao;
        }
        @Override
        public Long doInBackground(Route... track) {
            trackId = track[0].id;
            try {
                GpsTrackDaoImpl impl = (GpsTrackDaoImpl) dao;
                // write in a transaction
                impl.database.assertNotSuspendingTransaction();
                impl.database.beginTransaction();
                int count;
                try {
                    // Rows removed, matched by the Route's primary key; 0 means the track was not
                    // stored.
                    count = impl.deleteAdapter.handle(track[0]);
                    impl.database.setTransactionSuccessful();
                } finally {
                    impl.database.endTransaction();
                }
                return Long.valueOf(count);
            } catch (Exception e) {
                return 0L;
            }
        }
        @Override
        public void onPostExecute(Long count) {
            super.onPostExecute(count);
            if (callback != null) {
                // A track that no longer exists and a failed delete both report false.
                callback.onDeleted(trackId, count > 0);
            }
        }
    }
}
