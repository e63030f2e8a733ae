/*
 * Owns the metal DAO and a LiveData of every row in the metal table, and defines AsyncTasks that
 * delete, insert or update one Note each. The write tasks cast the DAO to its implementation class
 * and call its adapters directly inside a database transaction. An error thrown before
 * setTransactionSuccessful therefore leaves the write rolled back. Each task turns its outcome or
 * exception into a Result and passes it to the optional callback on the main thread. Readers
 * observe metals; writers run one task with a single Note.
 */
package data.repo;

import app.dao.MetalDao;
import app.dao.MetalDaoImpl;
import app.dao.MetalListQuery;
import data.Note;
import androidx.room.RoomSQLiteQuery;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import com.belbevan.apps.godetect.core.db.AppDatabase;

import java.util.List;
import java.util.Objects;

public class MetalRepository {
    public MetalDao metalDao;
    public LiveData<List<Note>> metals;

    /**
     * volatile so that a reference written inside the synchronized block is seen fully built by
     * threads that read it outside the lock.
     */
    public static volatile MetalRepository instance;

    /**
     * Only the Application from the first call is used; later calls return the same object
     * whatever they pass.
     */
    public static MetalRepository getInstance(Application app) {
        if (instance == null) {
            synchronized (MetalRepository.class) {
                if (instance == null) {
                    instance = new MetalRepository(app);
                }
            }
        }
        return instance;
    }

    public MetalRepository(Application app) {
        AppDatabase dB = AppDatabase.getInstance(app);
        metalDao = dB.getMetalDao();
        MetalDaoImpl impl = (MetalDaoImpl) metalDao;
        // A pooled Room query with no bind arguments; MetalListQuery reads it each time the
        // LiveData recomputes.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM metal", 0);
        // Room's invalidation tracker watches the metal table, so any committed write to that
        // table re-runs the query for active observers. The false means the query does not run
        // inside a transaction.
        metals = impl.database.getInvalidationTracker().createLiveData(new String[]{"metal"}, false, new MetalListQuery(impl, query));
    }

    public static class MetalDeleteTask extends AsyncTask<Note, Void, Result<Boolean>> {
        public final ResultCallback<Boolean> callback;
        public MetalDao dao;

        public MetalDeleteTask(MetalDao dao, ResultCallback<Boolean> callback) {
            this.callback = callback;
            this.dao = dao;
        }
        @Override
        public Result<Boolean> doInBackground(Note... notes) {
            try {
                // notes[0] needs execute to be given at least one Note. An empty call throws
                // ArrayIndexOutOfBoundsException and a null Note throws NullPointerException; the
                // catch below turns both into a Failure.
                Note note = notes[0];
                Objects.requireNonNull(note);
                // The cast exposes the implementation's database and adapters. The assert below
                // makes Room reject this blocking write if the thread is already inside a
                // suspending transaction.
                MetalDaoImpl impl = (MetalDaoImpl) dao;
                // write in a transaction
                impl.database.assertNotSuspendingTransaction();
                impl.database.beginTransaction();
                int result;
                try {
                    // endTransaction() runs in finally whether handle() or
                    // setTransactionSuccessful() throws.
                    result = impl.deleteAdapter.handle(note);
                    impl.database.setTransactionSuccessful();
                } finally {
                    impl.database.endTransaction();
                }
                // handle returns the number of rows deleted. Deleting a Note that is not stored
                // therefore gives Success(false), not a Failure.
                boolean found = result > 0;
                return new Result.Success<>(found);
            } catch (Exception e) {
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

    public static class MetalInsertTask extends AsyncTask<Note, Void, Result<Long>> {
        public final ResultCallback<Long> callback;
        public MetalDao dao;

        public MetalInsertTask(MetalDao dao, ResultCallback<Long> callback) {
            this.callback = callback;
            this.dao = dao;
        }
        @Override
        public Result<Long> doInBackground(Note... notes) {
            try {
                MetalDaoImpl impl = (MetalDaoImpl) dao;
                // write in a transaction
                impl.database.assertNotSuspendingTransaction();
                impl.database.beginTransaction();
                long id;
                try {
                    // There is no null check here; the Note goes to the adapter as given, and the
                    // returned row id becomes the Success value.
                    id = impl.insertAdapter.insertAndReturnId(notes[0]);
                    impl.database.setTransactionSuccessful();
                } finally {
                    // If insertAndReturnId threw, setTransactionSuccessful never ran, so
                    // endTransaction rolls the insert back.
                    impl.database.endTransaction();
                }
                return new Result.Success<>(id);
            } catch (Exception e) {
                return new Result.Failure<>(e);
            }
        }

        @Override
        public void onPostExecute(Result<Long> result) {
            super.onPostExecute(result);
            if (callback != null) {
                callback.onResult(result);
            }
        }
    }

    public static class MetalUpdateTask extends AsyncTask<Note, Void, Result<Boolean>> {
        public final ResultCallback<Boolean> callback;
        public MetalDao dao;

        public MetalUpdateTask(MetalDao dao, ResultCallback<Boolean> callback) {
            this.callback = callback;
            this.dao = dao;
        }
        @Override
        public Result<Boolean> doInBackground(Note... notes) {
            try {
                Note note = notes[0];
                Objects.requireNonNull(note);
                MetalDaoImpl impl = (MetalDaoImpl) dao;
                // write in a transaction
                impl.database.assertNotSuspendingTransaction();
                impl.database.beginTransaction();
                int result;
                try {
                    // Room's update adapter matches rows by primary key. result counts the rows
                    // changed: 1 for a stored note, 0 when none matched.
                    result = impl.updateAdapter.handle(note);
                    impl.database.setTransactionSuccessful();
                } finally {
                    impl.database.endTransaction();
                }
                boolean found = result > 0;
                return new Result.Success<>(found);
            } catch (Exception e) {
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
}
