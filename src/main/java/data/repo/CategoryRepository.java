/*
 * Keeps one shared repository per process that builds, when constructed, a LiveData of every
 * category row and exposes the DAO to background write tasks. Writes go through the CategoryTask
 * subclasses. Each task's doInBackground casts the DAO to its generated implementation, wraps one
 * adapter call in a transaction, and onPostExecute then reports to a CategoryCallback on the main
 * thread. Both the constructor and the tasks need the DAO from the database to be a
 * CategoryDaoImpl: the constructor throws ClassCastException otherwise, while a task catches it
 * and returns -1.
 */
package data.repo;

import app.dao.CategoryDao;
import app.dao.CategoryDaoImpl;
import app.dao.CategoryListQuery;
import data.TimedItem;
import androidx.room.RoomSQLiteQuery;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import com.belbevan.apps.godetect.core.db.AppDatabase;

import java.util.List;

/**
 * Singleton holding the category DAO and one LiveData over the whole category table.
 */
public class CategoryRepository {
    public CategoryDao categoryDao;
    public LiveData<List<TimedItem>> categories;

    public static CategoryRepository instance;

    /**
     * The second null check, taken under the class lock, stops a thread that waited on the lock
     * from building another repository; the Application passed by later callers is ignored.
     */
    public static CategoryRepository getInstance(Application app) {
        if (instance == null) {
            synchronized (CategoryRepository.class) {
                if (instance == null) {
                    instance = new CategoryRepository(app);
                }
            }
        }
        return instance;
    }

    public CategoryRepository(Application app) {
        AppDatabase dB = AppDatabase.getInstance(app);
        categoryDao = dB.getCategoryDao();
        CategoryDaoImpl impl = (CategoryDaoImpl) categoryDao;
        // The query has zero bound arguments. The invalidation tracker watches the category table
        // and re-runs CategoryListQuery whenever that table changes; false means the query is not
        // run inside a transaction.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM category", 0);
        categories = impl.database.getInvalidationTracker().createLiveData(new String[]{"category"}, false, new CategoryListQuery(impl, query));
    }

    /**
     * Receives the outcome of a task on the main thread; each caller overrides the one it needs.
     */
    public static abstract class CategoryCallback {
        public void onInserted(long id) {}

        public void onUpdated(long id, boolean success) {}

        public void onDeleteResult(long id, boolean success) {}
    }

    /**
     * Runs one insert, update or delete of items[0] in a transaction: the new row id for an
     * insert, the count of rows changed otherwise, or -1 when it threw.
     */
    public static abstract class CategoryTask extends AsyncTask<TimedItem, Void, Long> {
        public final CategoryDao categoryDao;
        public final CategoryCallback callback;
        /**
         * Taken from items[0].id so onPostExecute can report which item was written; it stays 0
         * when items is empty, because items[0] then throws and the catch returns -1.
         */
        public long id;

        public CategoryTask(CategoryDao categoryDao, CategoryCallback callback) {
            this.categoryDao = categoryDao;
            this.callback = callback;
        }

        public abstract long write(CategoryDaoImpl impl, TimedItem item);

        @Override
        public Long doInBackground(TimedItem... items) {
            try {
                id = items[0].id;
                CategoryDaoImpl impl = (CategoryDaoImpl) categoryDao;
                // If this guard throws, beginTransaction is never reached and the outer catch
                // returns -1.
                impl.database.assertNotSuspendingTransaction();
                impl.database.beginTransaction();
                try {
                    long result = write(impl, items[0]);
                    // The transaction is marked successful only after write returns; if write
                    // throws, endTransaction in finally rolls it back and the outer catch turns
                    // the failure into -1.
                    impl.database.setTransactionSuccessful();
                    return result;
                } finally {
                    impl.database.endTransaction();
                }
            } catch (Exception e) {
                return -1L;
            }
        }
    }

    public static class InsertTask extends CategoryTask {
        public InsertTask(CategoryDao categoryDao, CategoryCallback callback) {
            super(categoryDao, callback);
        }

        @Override
        public long write(CategoryDaoImpl impl, TimedItem item) {
            return impl.insertionAdapter.insertAndReturnId(item);
        }

        @Override
        public void onPostExecute(Long result) {
            if (callback != null) {
                // Gets the id from insertAndReturnId, or -1 when the task threw.
                callback.onInserted(result);
            }
        }
    }

    public static class UpdateTask extends CategoryTask {
        public UpdateTask(CategoryDao categoryDao, CategoryCallback callback) {
            super(categoryDao, callback);
        }

        @Override
        public long write(CategoryDaoImpl impl, TimedItem item) {
            return impl.updateAdapter.handle(item);
        }

        @Override
        public void onPostExecute(Long result) {
            if (callback != null) {
                // result > 0 is false both for -1 (an exception) and for 0 (no row matched the
                // item's id); the id reported is the item's own, not the result.
                callback.onUpdated(id, result > 0);
            }
        }
    }

    public static class DeleteTask extends CategoryTask {
        public DeleteTask(CategoryDao categoryDao, CategoryCallback callback) {
            super(categoryDao, callback);
        }

        @Override
        public long write(CategoryDaoImpl impl, TimedItem item) {
            return impl.deletionAdapter.handle(item);
        }

        @Override
        public void onPostExecute(Long result) {
            if (callback != null) {
                // As with an update, a delete reports false for a thrown exception and for zero
                // removed rows alike.
                callback.onDeleteResult(id, result > 0);
            }
        }
    }
}
