/*
 * Keeps one shared repository per process that owns a live list of discoveries, each with its
 * category and metal attached, and runs writes and statistics off the main thread. The list comes
 * from a joined query watched over three tables and mapped onto Place objects. Each task casts the
 * DAO to DiscoveryDaoImpl to reach the database and its generated adapters, wraps the write in a
 * transaction, and reports in onPostExecute through a callback or listener. Failures look
 * different per task: insert reports 0, update and delete report false, and the statistics report
 * an empty list with success false.
 */
package data.repo;

import app.FileUtils;
import app.dao.DiscoveryDaoImpl;
import app.dao.DiscoveryDetailsListQuery;
import app.dao.DiscoveryDao;
import app.model.ItemDetail;
import app.model.LabelEntry;
import data.Place;
import data.Selection;
import androidx.room.RoomSQLiteQuery;

import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.belbevan.apps.godetect.core.db.AppDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton holding the discovery DAO and one LiveData over every discovery, oldest discovery
 * date first.
 */
public class DiscoveryRepository {
    public DiscoveryDao dao;
    public LiveData<List<Place>> discoveries;

    public static DiscoveryRepository instance;

    /**
     * The second null check under the lock stops a waiting thread from building a second
     * repository; the Application of later callers is ignored.
     */
    public static DiscoveryRepository getInstance(Application app) {
        if (instance == null) {
            synchronized (DiscoveryRepository.class) {
                if (instance == null) {
                    instance = new DiscoveryRepository(app);
                }
            }
        }
        return instance;
    }

    public DiscoveryRepository(Application app) {
        AppDatabase dB = AppDatabase.getInstance(app);
        dao = dB.getDiscoveryDao();
        // The list and the map show each discovery's category and metal, so the rows are read
        // with them, as the export reads them.
        DiscoveryDaoImpl impl = (DiscoveryDaoImpl) dao;
        // Zero bound arguments; ascending discovery_date puts the oldest first, and the mapping
        // below keeps that order.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM discovery ORDER BY discovery_date ASC", 0);
        // Watching category and metal as well as discovery re-runs the query when a joined
        // category or metal row changes. true runs the query inside a transaction.
        LiveData<List<Selection>> rows = impl.__db.getInvalidationTracker().createLiveData(new String[]{"discovery", "category", "metal"}, true,
                new DiscoveryDetailsListQuery(impl, query, null));
        // Runs for every new query result and builds a fresh list, setting the joined category and
        // metal directly on each row's Place before adding it.
        discoveries = Transformations.map(rows, selections -> {
            List<Place> places = new ArrayList<>();
            for (Selection row : selections) {
                row.discovery.category = row.category;
                row.discovery.metal = row.metal;
                places.add(row.discovery);
            }
            return places;
        });
    }

    /**
     * Links the discoveries whose ids are listed (comma-separated, may be empty) to the session,
     * after unlinking every discovery the session had. Both steps run in one transaction; the
     * callback gets the outcome on the main thread.
     */
    public void saveLinks(final long sessionId, final String discoveryIds, final LinkSaveCallback callback) {
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            public Boolean doInBackground(Void... voids) {
                DiscoveryDaoImpl impl = (DiscoveryDaoImpl) dao;
                impl.__db.beginTransaction();
                try {
                    // Clearing first makes the stored links match the given list exactly: a
                    // discovery left out of the list loses this session.
                    impl.clearSession(sessionId);
                    // An empty string skips the split, because "".split(",") gives one empty part
                    // and Long.parseLong would throw on it, rolling the clear back as well.
                    if (discoveryIds.length() > 0) {
                        String[] parts = discoveryIds.split(",");
                        long[] ids = new long[parts.length];
                        for (int i = 0; i < parts.length; i++) {
                            // Example: "3, 7" gives ids {3, 7}. A non-numeric part throws; the
                            // catch returns false, and endTransaction without
                            // setTransactionSuccessful undoes the clear too.
                            ids[i] = Long.parseLong(parts[i].trim());
                        }
                        impl.setSessionForDiscoveries(sessionId, ids);
                    }
                    // Marked only after both steps, so a throw in either one rolls back both.
                    impl.__db.setTransactionSuccessful();
                    return true;
                } catch (Exception e) {
                    return false;
                } finally {
                    impl.__db.endTransaction();
                }
            }

            @Override
            public void onPostExecute(Boolean success) {
                if (callback != null) {
                    // The callback gets the original id string back, not the parsed ids.
                    callback.onLinksSaved(sessionId, discoveryIds, success);
                }
            }
        }.execute();
    }

    public interface LinkSaveCallback {
        void onLinksSaved(long sessionId, String discoveries, boolean success);
    }

    /**
     * Receives the statistics; each chart overrides the one it draws.
     */
    public static abstract class DiscoveryCallback {
        public void onCategoriesLoaded(List<LabelEntry> categories, boolean success) {}

        public void onYearMonthLoaded(List<ItemDetail> yearMonths, boolean success) {}
    }

    /**
     * Receives the outcome of an insert or an update, on the main thread.
     */
    public static abstract class SaveCallback {
        public void onInserted(long rowId) {}

        public void onUpdated(long rowId, boolean success) {}
    }

    public static abstract class DeleteListener {
        public abstract void onResult(long rowId, boolean success);
    }

    /**
     * Discoveries counted per category. An exception gives an empty list with success false.
     */
    public static class CategoryStatsTask extends AsyncTask<String, Void, List<LabelEntry>> {
        public final DiscoveryDao dao;
        public final DiscoveryCallback callback;
        /**
         * Set only after the DAO query returns, so it stays false when the query throws;
         * doInBackground writes it before onPostExecute reads it.
         */
        public boolean success;

        public CategoryStatsTask(DiscoveryDao dao, DiscoveryCallback callback) {
            this.dao = dao;
            this.callback = callback;
        }

        @Override
        public List<LabelEntry> doInBackground(String... strings) {
            try {
                List<LabelEntry> counts = dao.getCategoryCounts();
                success = true;
                return counts;
            } catch (Exception e) {
                return new ArrayList<>();
            }
        }

        @Override
        public void onPostExecute(List<LabelEntry> counts) {
            if (callback != null) {
                callback.onCategoriesLoaded(counts, success);
            }
        }
    }

    /**
     * Discoveries counted per year and month. An exception gives an empty list with success false.
     */
    public static class YearMonthStatsTask extends AsyncTask<String, Void, List<ItemDetail>> {
        public final DiscoveryDao dao;
        public final DiscoveryCallback callback;
        /**
         * Same rule as the category task: true only once getYearMonthCounts has returned.
         */
        public boolean success;

        public YearMonthStatsTask(DiscoveryDao dao, DiscoveryCallback callback) {
            this.dao = dao;
            this.callback = callback;
        }

        @Override
        public List<ItemDetail> doInBackground(String... strings) {
            try {
                List<ItemDetail> counts = dao.getYearMonthCounts();
                success = true;
                return counts;
            } catch (Exception e) {
                return new ArrayList<>();
            }
        }

        @Override
        public void onPostExecute(List<ItemDetail> counts) {
            if (callback != null) {
                callback.onYearMonthLoaded(counts, success);
            }
        }
    }

    /**
     * Inserts places[0]; the callback gets the new row id, or 0 when the insert threw.
     */
    public static class InsertTask extends AsyncTask<Place, Void, Long> {
        public final DiscoveryDao dao;
        public final SaveCallback callback;

        public InsertTask(DiscoveryDao dao, SaveCallback callback) {
            this.dao = dao;
            this.callback = callback;
        }

        @Override
        public Long doInBackground(Place... places) {
            try {
                DiscoveryDaoImpl impl = (DiscoveryDaoImpl) dao;
                impl.__db.assertNotSuspendingTransaction();
                impl.__db.beginTransaction();
                try {
                    // The new row id; when anything in this block throws, the catch reports 0
                    // instead.
                    long id = impl.__insertionAdapterOfPlace.insertAndReturnId(places[0]);
                    impl.__db.setTransactionSuccessful();
                    return id;
                } finally {
                    impl.__db.endTransaction();
                }
            } catch (Exception e) {
                return 0L;
            }
        }

        @Override
        public void onPostExecute(Long id) {
            if (callback != null) {
                callback.onInserted(id);
            }
        }
    }

    /**
     * Updates places[0]; success means a row matched its id.
     */
    public static class UpdateTask extends AsyncTask<Place, Void, Integer> {
        public final DiscoveryDao dao;
        public final SaveCallback callback;
        /**
         * Copied from places[0].rowId before the write so the callback can name the row even when
         * the update throws; it stays 0 when places is empty.
         */
        public long rowId;

        public UpdateTask(DiscoveryDao dao, SaveCallback callback) {
            this.dao = dao;
            this.callback = callback;
        }

        @Override
        public Integer doInBackground(Place... places) {
            try {
                rowId = places[0].rowId;
                DiscoveryDaoImpl impl = (DiscoveryDaoImpl) dao;
                impl.__db.assertNotSuspendingTransaction();
                impl.__db.beginTransaction();
                try {
                    int count = impl.__updateAdapterOfPlace.handle(places[0]);
                    impl.__db.setTransactionSuccessful();
                    return count;
                } finally {
                    impl.__db.endTransaction();
                }
            } catch (Exception e) {
                return 0;
            }
        }

        @Override
        public void onPostExecute(Integer count) {
            if (callback != null) {
                // count > 0 is false both when no row has this rowId and when the update threw,
                // since the catch returns 0.
                callback.onUpdated(rowId, count > 0);
            }
        }
    }

    /**
     * Deletes places[0]; success means a row was removed.
     */
    public static class DeleteTask extends AsyncTask<Place, Void, Integer> {
        /**
         * Used only for deleting the discovery's picture files.
         */
        public final Context context;
        public final DiscoveryDao dao;
        public final DeleteListener listener;
        public long rowId;

        public DeleteTask(Context context, DiscoveryDao dao, DeleteListener listener) {
            this.context = context;
            this.dao = dao;
            this.listener = listener;
        }

        @Override
        public Integer doInBackground(Place... places) {
            try {
                rowId = places[0].rowId;
                DiscoveryDaoImpl impl = (DiscoveryDaoImpl) dao;
                impl.__db.assertNotSuspendingTransaction();
                impl.__db.beginTransaction();
                try {
                    int count = impl.__deletionAdapterOfPlace.handle(places[0]);
                    impl.__db.setTransactionSuccessful();
                    // The main and additional picture files are deleted after the transaction is
                    // marked successful, whatever count is, so they are removed even when no row
                    // matched.
                    FileUtils.deleteFile(context, places[0].imageName, places[0].getImageFile());
                    FileUtils.deleteFile(context, places[0].additionalImageName, places[0].getAdditionalImageFile());
                    return count;
                } finally {
                    impl.__db.endTransaction();
                }
            } catch (Exception e) {
                return 0;
            }
        }

        @Override
        public void onPostExecute(Integer count) {
            if (listener != null) {
                listener.onResult(rowId, count > 0);
            }
        }
    }
}
