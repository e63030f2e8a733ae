package app.map.internal;

import android.os.CancellationSignal;
import android.os.Parcel;

import androidx.room.RoomSQLiteQuery;

import com.belbevan.apps.godetect.ui.home.HomeFragment;
import com.google.android.gms.maps.model.LatLng;

import app.dao.DiscoveryDaoImpl;
import app.dao.LongQuery;
import app.home.DiscoveryCountListener;

import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;

/**
 * Binder stub for long-press events; each press starts one asynchronous row count of the discovery
 * table.
 */
public abstract class MapLongClickListenerStub extends k4.d_2 implements p4.k_2 {

    @Override
    public final boolean G(int code, Parcel source, Parcel reply, int flags) {
        if (code == 1) {
            final LatLng latLng = k4.e_2.a(source, LatLng.CREATOR);
            HomeFragment fragment = (HomeFragment) ((o4.r_2) this).a;
            DiscoveryDaoImpl dao = (DiscoveryDaoImpl) fragment.discoveryRepository.dao;
            // Throws NullPointerException before any query is built if the repository has no DAO.
            Objects.requireNonNull(dao);
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM discovery", 0);
            CancellationSignal signal = new CancellationSignal();
            // The count runs asynchronously, so the binder thread returns without waiting for the
            // database.
            FutureTask<Long> future = new FutureTask<Long>(new LongQuery(dao, query, signal));
            // The long-pressed position travels with the listener, which runs on the fragment's
            // executor once the count completes.
            DiscoveryCountListener listener = new DiscoveryCountListener(fragment, future, latLng);
            Executor executor = fragment.executor;
            executor.execute(future); executor.execute(listener);
            reply.writeNoException();
            return true;
        }
        return false;
    }

    public MapLongClickListenerStub() {
        super("com.google.android.gms.maps.internal.IOnMapLongClickListener");
    }
}
