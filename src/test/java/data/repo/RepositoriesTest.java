/*
 * Runs each repository's background tasks against the Room database. Every task reports through a
 * callback that appends one entry to a shared results list, and run waits until a new entry
 * appears and returns it. Reads go through LiveData kept active by an observer. Raw SQL then
 * checks what the tasks left in the tables, including whether deleting a metal, category, session
 * or track clears, keeps or removes the rows linked to it.
 */
package data.repo;

import static com.belbevan.apps.godetect.MainActivityTest.until;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import app.model.PointInfo;
import com.belbevan.apps.godetect.GDetectApplication;
import com.belbevan.apps.godetect.core.db.AppDatabase;
import data.Note;
import data.Place;
import data.Route;
import data.Sample;
import data.TimedItem;
import data.Trip;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RepositoriesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shared sink for all callbacks. Its size works as the progress counter for run and until, so
     * fixed indices such as get(5) depend on how many results earlier steps added.
     */
    private final List<Object> results = new ArrayList<>();

    @After
    public void reset() {
        Singletons.reset();
    }


    @SafeVarargs
    private final <P> Object run(AsyncTask<P, ?, ?> task, P... params) throws Exception {
        // The size before execute marks where this task's result will land. This assumes no other
        // callback appends to the list in the meantime.
        int before = results.size();
        task.execute(params);
        until(() -> results.size() > before);
        return results.get(before);
    }

    private static <T> T read(LiveData<T> live) throws InterruptedException {
        // Room's LiveData runs its query only while it has an active observer; without one,
        // getValue would stay null.
        live.observeForever(value -> {});
        // An empty list counts as non-null, so for an empty table this returns as soon as the
        // first query delivers.
        until(() -> live.getValue() != null);
        return live.getValue();
    }

    private String query(String sql) {
        try (Cursor cursor = AppDatabase.instance.getOpenHelper().getReadableDatabase().query(sql)) {
            // Gives null both for an empty result and for a SQL NULL in the first column, since
            // getString returns null for NULL. The metal_id and category_id checks rely on the
            // second case.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    private long discovery(String name) throws Exception {
        Place place = new Place();
        place.title = name;
        // Inserts a Place that has only a title. The new row id arrives through onInserted and is
        // unboxed here.
        return (Long) run(new DiscoveryRepository.InsertTask(DiscoveryRepository.getInstance(app).dao,
                new DiscoveryRepository.SaveCallback() {
                    @Override
                    public void onInserted(long rowId) {
                        results.add(rowId);
                    }
                }), place);
    }

    private void record(Result<?> result) {
        // Any Result that is not a Result.Success throws ClassCastException at this cast, which
        // fails the test.
        results.add(((Result.Success<?>) result).value);
    }

    @Test
    public void metalIsSavedReadAndDeletedLeavingItsDiscoveries() throws Exception {
        MetalRepository repository = MetalRepository.getInstance(app);
        Note metal = new Note();
        metal.label = "Bronze";
        run(new MetalRepository.MetalInsertTask(repository.metalDao, this::record), metal);
        // This is the test's first result, so index 0 holds the id of the inserted metal.
        metal.id = (Long) results.get(0);
        metal.label = "Brass";
        assertEquals(true, run(new MetalRepository.MetalUpdateTask(repository.metalDao, this::record), metal));
        assertEquals("Brass", read(repository.metals).get(0).label);

        long ring = discovery("Ring");
        // The link is set with raw SQL on every discovery row, which here means only Ring.
        AppDatabase.instance.getOpenHelper().getWritableDatabase().execSQL("UPDATE discovery SET metal_id = " + metal.id);
        assertEquals(true, run(new MetalRepository.MetalDeleteTask(repository.metalDao, this::record), metal));
        assertEquals("0", query("SELECT COUNT(*) FROM metal"));
        // Ring survives the metal's deletion with metal_id NULL, so deleting a metal clears the
        // link and keeps the discovery.
        assertNull(query("SELECT metal_id FROM discovery WHERE discovery_id = " + ring));
    }

    @Test
    public void categoryIsSavedReadAndDeletedLeavingItsDiscoveries() throws Exception {
        CategoryRepository repository = CategoryRepository.getInstance(app);
        CategoryRepository.CategoryCallback callback = new CategoryRepository.CategoryCallback() {
            @Override
            public void onInserted(long id) {
                results.add(id);
            }

            @Override
            public void onUpdated(long id, boolean success) {
                results.add(success);
            }

            @Override
            public void onDeleteResult(long id, boolean success) {
                results.add(success);
            }
        };
        TimedItem category = new TimedItem();
        category.label = "Coins";
        // Here the id comes straight back from run, because onInserted is the first result.
        category.id = (Long) run(new CategoryRepository.InsertTask(repository.categoryDao, callback), category);
        category.color = "#ff0000";
        assertEquals(true, run(new CategoryRepository.UpdateTask(repository.categoryDao, callback), category));
        assertEquals("#ff0000", read(repository.categories).get(0).color);

        long coin = discovery("Coin");
        AppDatabase.instance.getOpenHelper().getWritableDatabase().execSQL("UPDATE discovery SET category_id = " + category.id);
        assertEquals(true, run(new CategoryRepository.DeleteTask(repository.categoryDao, callback), category));
        assertEquals("0", query("SELECT COUNT(*) FROM category"));
        // As with metals, the discovery stays and only its category_id becomes NULL.
        assertNull(query("SELECT category_id FROM discovery WHERE discovery_id = " + coin));
    }

    @Test
    public void sessionIsSavedWithLinkedDiscoveriesCountedAndDeleted() throws Exception {
        SessionRepository repository = SessionRepository.getInstance(app);
        SessionRepository.SessionCallback callback = new SessionRepository.SessionCallbackAdapter() {
            @Override
            public void onIdLoaded(long id) {
                results.add(id);
            }

            @Override
            public void onUpdated(long id, boolean success) {
                results.add(success);
            }

            @Override
            public void onDeleted(long id, boolean success) {
                results.add(success);
            }

            @Override
            public void onSessionSummariesLoaded(List<PointInfo> sessions, boolean success) {
                results.add(sessions);
            }
        };
        Trip session = new Trip();
        session.label = "Morning";
        session.startDate = new Date(1000);
        session.endDate = new Date(5000);
        session.targetCount = 4;
        // onIdLoaded carries the new session's id.
        session.id = (Long) run(new SessionRepository.SessionInsertTask(repository.sessionDao, callback), session);
        session.comment = "windy";
        assertEquals(true, run(new SessionRepository.SessionUpdateTask(repository.sessionDao, callback), session));
        // The dates are stored as epoch milliseconds, so new Date(1000) and new Date(5000) read
        // back as 1000 and 5000.
        assertEquals("1000 5000 4 windy", query("SELECT start_date || ' ' || end_date || ' ' || targets_nb || ' ' || comment FROM session"));
        assertEquals("windy", read(repository.sessions).get(0).comment);

        // Coin and Ring are linked through a comma-separated id list, while Nail stays unlinked so
        // the count below covers linked discoveries only.
        String ids = discovery("Coin") + "," + discovery("Ring");
        discovery("Nail");
        DiscoveryRepository.getInstance(app).saveLinks(session.id, ids, (id, discoveries, success) -> results.add(success));
        // Results so far are the session id, the update's true and the ids of Coin, Ring and Nail,
        // five entries in all. saveLinks adds the sixth, at index 5.
        until(() -> results.size() == 6);
        assertEquals(true, results.get(5));
        PointInfo summary = ((List<PointInfo>) run(new SessionRepository.SessionSummariesLoadTask(repository.sessionDao, callback))).get(0);
        // A count of 2 and a target of 4 print as 2.0 and 4.0, so PointInfo holds them as
        // floating-point values.
        assertEquals("Morning 2.0/4.0", summary.sessionName + " " + summary.discoveryCount + "/" + summary.targetCount);

        assertEquals(true, run(new SessionRepository.SessionDeleteTask(repository.sessionDao, callback), session));
        // COUNT(session_id) counts non-null links only: all three discoveries remain and none
        // points at the session any more.
        assertEquals("3 0", query("SELECT COUNT(*) || ' ' || COUNT(session_id) FROM discovery"));
    }

    @Test
    public void discoveryIsSavedReadAndDeleted() throws Exception {
        DiscoveryRepository repository = DiscoveryRepository.getInstance(app);
        Place place = new Place();
        // The row is inserted first so that UpdateTask has an existing rowId to update.
        place.rowId = discovery("Coin");
        place.title = "Roman coin";
        place.latitude = 48.5;
        // Category 7 is inserted with raw SQL so that the update can link it by id.
        AppDatabase.instance.getOpenHelper().getWritableDatabase().execSQL("INSERT INTO category (category_id, name) VALUES (7, 'Coins')");
        place.categoryId = 7L;
        assertEquals(true, run(new DiscoveryRepository.UpdateTask(repository.dao, new DiscoveryRepository.SaveCallback() {
            @Override
            public void onUpdated(long rowId, boolean success) {
                results.add(success);
            }
        }), place));
        Place back = read(repository.discoveries).get(0);
        // category.label reads Coins, so the discoveries LiveData loads each place together with
        // its linked category.
        assertEquals("Roman coin 48.5 Coins", back.title + " " + back.latitude + " " + back.category.label);

        assertEquals(true, run(new DiscoveryRepository.DeleteTask(app, repository.dao, new DiscoveryRepository.DeleteListener() {
            @Override
            public void onResult(long rowId, boolean success) {
                results.add(success);
            }
        }), place));
        assertEquals("0", query("SELECT COUNT(*) FROM discovery"));
    }

    @Test
    public void trackIsSavedWithPointsAndDeletedWithThem() throws Exception {
        TrackRepository tracks = TrackRepository.getInstance(app);
        GpsRepository points = GpsRepository.getInstance(app);
        TrackRepository.TrackCallback callback = new TrackRepository.TrackCallbackAdapter() {
            @Override
            public void onInserted(long id, boolean success) {
                results.add(id);
            }

            @Override
            public void onDeleted(long id, boolean success) {
                results.add(success);
            }
        };
        Route route = new Route();
        route.label = "Field";
        route.creationDate = new Date();
        // onInserted adds the track id, which is the first result.
        route.id = (Long) run(new TrackRepository.TrackInsertTask(tracks.trackDao, callback), route);
        // Points are inserted out of time order, 2000 first and then 1000.
        for (long time : new long[]{2000, 1000}) {
            Sample point = new Sample();
            point.creationDate = new Date(time);
            point.trackId = route.id;
            point.trackSessionUuid = 1;
            ((GDetectApplication) app).executor.execute(new PointInsertTask(points, point, this::record));
        }
        // The track id plus one result for each of the two point inserts makes three.
        until(() -> results.size() == 3);
        // firstPoint is the point with the earliest creationDate, not the one inserted first.
        assertEquals(new Date(1000), read(tracks.getTrackSummaries()).get(0).firstPoint.creationDate);
        // Started directly and not through run, so the wait counts to four by hand. Its Success
        // value is the fourth entry.
        new GpsRepository.PointCountTask(points.dao, route.id, 1, this::record).execute();
        until(() -> results.size() == 4);
        assertEquals(true, results.get(3));

        assertEquals(true, run(new TrackRepository.TrackDeleteTask(tracks.trackDao, callback), route));
        // Deleting the track removes its gps_point rows as well.
        assertEquals("0", query("SELECT COUNT(*) FROM gps_point"));
    }
}
