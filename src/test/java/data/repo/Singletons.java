package data.repo;

import app.billing.PurchaseState;
import com.belbevan.apps.godetect.core.db.AppDatabase;

/** Each test runs in a new application: the app's singletons of the last one are closed and dropped. */
public class Singletons {

    public static void reset() {
        if (AppDatabase.instance != null) AppDatabase.instance.close();
        AppDatabase.instance = null;
        MetalRepository.instance = null;
        CategoryRepository.instance = null;
        SessionRepository.instance = null;
        DiscoveryRepository.instance = null;
        TrackRepository.instance = null;
        GpsRepository.instance = null;
        PurchaseState.instance = null;
    }
}
