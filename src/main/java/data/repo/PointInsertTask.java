/*
 * Inserts one GPS sample inside a transaction, using the repository's DAO, and reports the new row
 * id or the exception to the callback. It is a Runnable, not an AsyncTask. The callback therefore
 * runs on whatever thread calls run(), not necessarily the main thread.
 */
package data.repo;

import app.dao.GpsPointDaoImpl;
import data.Sample;

public class PointInsertTask implements Runnable {
    public final Sample point;
    public final ResultCallback<Long> callback;
    public final GpsRepository repository;

    public PointInsertTask(GpsRepository repository, Sample point, ResultCallback<Long> callback) {
        this.repository = repository;
        this.point = point;
        this.callback = callback;
    }

    @Override
    public void run() {
        Result<Long> result;
        try {
            // The cast needs the repository's DAO to be the implementation class, whose database
            // and insert adapter are used directly.
            GpsPointDaoImpl impl = (GpsPointDaoImpl) repository.dao;
            // write in a transaction
            impl.database.assertNotSuspendingTransaction();
            impl.database.beginTransaction();
            long id;
            try {
                id = impl.insertAdapter.insertAndReturnId(point);
                impl.database.setTransactionSuccessful();
            } finally {
                impl.database.endTransaction();
            }
            result = new Result.Success<>(id);
        } catch (Exception e) {
            result = new Result.Failure<>(e);
        }
        // Called once, outside the try, so a callback that throws is not called again.
        callback.onResult(result);
    }
}
