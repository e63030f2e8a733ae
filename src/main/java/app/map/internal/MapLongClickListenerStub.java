/*
 * Handles map long-press transactions by counting the stored discovery rows off the binder thread.
 * The count, together with the pressed position, goes to a DiscoveryCountListener. The registered
 * listener must be a HomeFragment, which supplies the data access object and the executor used for
 * both tasks.
 */
package app.map.internal;

import android.os.CancellationSignal;
import android.os.Parcel;

import androidx.room.RoomSQLiteQuery;

import com.belbevan.apps.godetect.ui.home.HomeFragment;
import com.google.android.gms.internal.maps.ParcelCodec;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.IOnMapLongClickListener;
import com.google.android.gms.maps.model.LatLng;

import app.binder.InterfaceStub;
import app.dao.DiscoveryDaoImpl;
import app.dao.LongQuery;
import app.home.DiscoveryCountListener;

import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;

public class MapLongClickListenerStub extends InterfaceStub implements IOnMapLongClickListener {

    @Override
    public final boolean handleTransaction(int code, Parcel source, Parcel reply, int flags) {
        if (code == 1) {
            final LatLng latLng = ParcelCodec.readNullable(source, LatLng.CREATOR);
            HomeFragment fragment = (HomeFragment) listener;
            DiscoveryDaoImpl dao = (DiscoveryDaoImpl) fragment.discoveryRepository.dao;
            Objects.requireNonNull(dao);
            // The count query has no bound arguments, hence the 0; the new CancellationSignal
            // travels with the query into the LongQuery task.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM discovery", 0);
            CancellationSignal signal = new CancellationSignal();
            FutureTask<Long> future = new FutureTask<Long>(new LongQuery(dao, query, signal));
            DiscoveryCountListener listener = new DiscoveryCountListener(fragment, future, latLng);
            Executor executor = fragment.executor;
            // The query future is queued before the listener that holds it, and the transaction
            // replies at once without waiting for either task to run.
            executor.execute(future); executor.execute(listener);
            reply.writeNoException();
            return true;
        }
        return false;
    }

    public final GoogleMap.OnMapLongClickListener listener;

    public MapLongClickListenerStub(GoogleMap.OnMapLongClickListener listener) {
        super("com.google.android.gms.maps.internal.IOnMapLongClickListener");
        this.listener = listener;
    }
}
