/*
 * Keeps one shared GPS point DAO and executor, created once through getInstance, and defines two
 * AsyncTasks that read points off the main thread. Each task gets the DAO in its constructor and
 * runs one query in doInBackground. It wraps the outcome, or any exception thrown, in a Result and
 * passes it to the optional callback in onPostExecute. Callers create and start the tasks
 * themselves; the repository only supplies the DAO.
 */
package data.repo;

import app.dao.GpsPointDao;
import data.Sample;

import android.app.Application;
import android.os.AsyncTask;

import com.belbevan.apps.godetect.GDetectApplication;
import com.belbevan.apps.godetect.core.db.AppDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class GpsRepository {
    public GpsPointDao dao;
    public Executor executor;

    /**
     * volatile so that a reference written inside the synchronized block is seen fully built by
     * threads that read it outside the lock.
     */
    public static volatile GpsRepository instance;

    /**
     * The null check is done twice, once without the lock and once with it, so only one instance
     * is built. The Application from the first call decides the database and the executor, and
     * later arguments are ignored. If the Application is the app's own subclass, its shared
     * executor is reused; otherwise a new two-thread pool is created.
     */
    public static GpsRepository getInstance(Application app) {
        if (instance == null) {
            synchronized (GpsRepository.class) {
                if (instance == null) {
                    if (app instanceof GDetectApplication) {
                        instance = new GpsRepository(app, ((GDetectApplication)app).executor);
                    }
                    else {
                        instance = new GpsRepository(app, Executors.newFixedThreadPool(2));
                    }
                }
            }
        }
        return instance;
    }

    public GpsRepository(Application app, Executor pool) {
        AppDatabase dB = AppDatabase.getInstance(app);
        dao = dB.getGpsPointDao();
        executor = pool;
    }

    /**
     * Reports whether a track has any point in the given track session. onPostExecute runs on the
     * main thread, so the callback does too.
     */
    public static class PointCountTask extends AsyncTask<Void, Void, Result<Boolean>> {
        public GpsPointDao dao;
        public long trackId;
        public int trackSessionUuid;
        public final ResultCallback<Boolean> callback;

        /**
         * The third argument is passed to countPointsInSession unchanged.
         */
        public PointCountTask(GpsPointDao dao, long trackId, int trackSessionUuid, ResultCallback<Boolean> callback) {
            this.callback = callback;
            this.dao = dao;
            this.trackId = trackId;
            this.trackSessionUuid = trackSessionUuid;
        }
        @Override
        public Result<Boolean> doInBackground(Void... voids) {
            try {
                // Both ids go to the DAO unchanged, and found is true for any positive count: 3
                // points gives true, 0 gives false.
                int count = dao.countPointsInSession(trackId, trackSessionUuid);
                boolean found = count > 0;
                return new Result.Success<>(found);
            } catch (Exception e) {
                // A DAO exception becomes a Failure, which onPostExecute delivers like any other
                // result.
                return new Result.Failure<>(e);
            }
        }

        @Override
        public void onPostExecute(Result<Boolean> result) {
            super.onPostExecute(result);
            if (callback != null) {
                callback.onResult(result);
            }
        }
    }

    /**
     * Loads the samples inside the box given by the four bounds, limited to a set of track ids
     * when one is given, and delivers them on the main thread.
     */
    public static class PointQueryTask extends AsyncTask<Void, Void, Result<List<Sample>>> {
        public GpsPointDao dao;
        public double maxLat, maxLng, minLat, minLng;
        public List<Long> trackIds;
        public ResultCallback<List<Sample>> callback;

        public PointQueryTask(GpsPointDao dao, double maxLat, double maxLng, double minLat, double minLng,
                              List<Long> trackIds, ResultCallback<List<Sample>> callback) {
            this.callback = callback;
            this.dao = dao;
            this.maxLat = maxLat;
            this.maxLng = maxLng;
            this.minLat = minLat;
            this.minLng = minLng;
            this.trackIds = trackIds;
        }
        @Override
        public Result<List<Sample>> doInBackground(Void... voids) {
            try {
                List<Sample> points;
                // There are three cases. A null trackIds searches every track. An empty list
                // returns an empty list without touching the database. A non-empty list filters to
                // those tracks.
                if (trackIds != null) {
                    if (trackIds.size() > 0) {
                        points = dao.findPointsInBoundsForTracks(maxLat, maxLng, minLat, minLng, trackIds);
                    }
                    else {
                        points = new ArrayList<>(0);
                    }
                }
                else {
                    points = dao.findPointsInBounds(maxLat, maxLng, minLat, minLng);
                }
                return new Result.Success<>(points);
            } catch (Exception e) {
                return new Result.Failure<>(e);
            }
        }

        @Override
        public void onPostExecute(Result<List<Sample>> result) {
            super.onPostExecute(result);
            if (callback != null) {
                callback.onResult(result);
            }
        }
    }
}
