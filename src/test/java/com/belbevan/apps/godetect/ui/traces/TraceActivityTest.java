/*
 * Robolectric tests of the trace screen for one stored GPS track. open inserts the track row,
 * passes it as a Route extra, binds a Robolectric-built LocationUpdatesService in place of the
 * real one and waits until both the map and the service are attached. The map's delegate is an
 * InMemoryMap that records polylines, so the tests read the drawn line from it. The tests cover
 * drawing stored points, recording simulated fixes until stopped, asking for location settings
 * when GPS is off, and adding discoveries up to a cap.
 */
package com.belbevan.apps.godetect.ui.traces;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.belbevan.apps.godetect.R;
import com.belbevan.apps.godetect.core.db.AppDatabase;
import com.belbevan.apps.godetect.ui.discovery.EditDiscoveryActivity;
import com.google.android.gms.maps.internal.InMemoryMap;

import data.Route;
import data.repo.DiscoveryRepository;
import data.repo.GpsRepository;
import data.repo.Singletons;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import static com.belbevan.apps.godetect.MainActivityTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TraceActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by open to the service that the activity's bindService receives.
     */
    private LocationUpdatesService service;

    @After
    public void reset() {
        Singletons.reset();
    }


    private void sql(String sql, Object... args) {
        AppDatabase.getInstance(app).getOpenHelper().getWritableDatabase().execSQL(sql, args);
        // Writes made outside the DAOs are not seen by Room by themselves. Refreshing the
        // invalidation tracker notifies the observers of the changed tables.
        AppDatabase.getInstance(app).getInvalidationTracker().refreshVersionsAsync();
    }

    private int points(long trackId) {
        try (Cursor c = AppDatabase.getInstance(app).getOpenHelper().getReadableDatabase()
                .query("SELECT COUNT(*) FROM gps_point WHERE gps_track_id = ?", new Object[]{trackId})) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    /** Opens the trace screen on a stored track, as the track list does. */
    private TraceActivity open(long trackId) throws InterruptedException {
        sql("INSERT INTO gps_track (gps_track_id, name, creation_date) VALUES (?, 'Field', 0)", trackId);
        Route track = new Route();
        track.id = trackId;
        track.label = "Field";
        track.creationDate = new java.util.Date(0);
        Intent intent = new Intent(app, TraceActivity.class).putExtra("track_object", track);
        // Robolectric binds no service by itself: hand it the service the manifest names.
        service = Robolectric.setupService(LocationUpdatesService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LocationUpdatesService.class), service.binder);
        TraceActivity activity = Robolectric.buildActivity(TraceActivity.class, intent).setup().get();
        // The map and the bound service arrive after setup returns, so both are awaited.
        until(() -> activity.map != null && activity.locationService == service);
        return activity;
    }

    private static InMemoryMap map(TraceActivity activity) {
        return (InMemoryMap) activity.map.delegate;
    }

    @Test
    public void anOpenedTrackShowsItsPointsAsALine() throws InterruptedException {
        // Points stored for another track, 7, must not appear on track 3's line.
        sql("INSERT INTO gps_track (gps_track_id, name, creation_date) VALUES (7, 'Other', 0)");
        for (int i = 0; i < 3; i++) {
            sql("INSERT INTO gps_point (creation_date, latitude, longitude, color_in_hex, gps_track_id, track_session_uuid) VALUES (?, ?, 2.0, -65536, 7, 1)", i, 48.0 + i / 1000.0);
        }
        TraceActivity activity = open(3);
        assertEquals("Track (Field)", activity.getTitle().toString());
        sql("INSERT INTO gps_point (creation_date, latitude, longitude, color_in_hex, gps_track_id, track_session_uuid) VALUES (0, 1.0, 1.0, -65536, 3, 1)");
        sql("INSERT INTO gps_point (creation_date, latitude, longitude, color_in_hex, gps_track_id, track_session_uuid) VALUES (1, 1.001, 1.0, -65536, 3, 1)");
        until(() -> map(activity).polylines.size() == 1 && map(activity).polylines.get(0).points.size() == 2);
        // The color stored with the points becomes the line's color.
        assertEquals(-65536, map(activity).polylines.get(0).color);
    }

    @Test
    public void recordingStoresEachFixForTheTrackUntilStopped() throws InterruptedException {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(R.string.preferences_gps_track_color_key), "FF0000FF").commit();
        TraceActivity activity = open(5);

        activity.requestUpdatesButton.performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment colors = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("SELECT_COLOR_DIALOG_FRAGMENT");
        ((AlertDialog) colors.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.removeUpdatesButton.isEnabled());

        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        for (int i = 0; i < 3; i++) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(45.0 + i / 1000.0);
            fix.setLongitude(6.0);
            fix.setAccuracy(5f);
            // one fix every 10 s, the interval asked for
            ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS);
            // The time stamps are taken after the clock has advanced, so each fix is 10 s newer
            // than the one before.
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
            shadowOf(manager).simulateLocation(fix);
            ShadowLooper.idleMainLooper();
        }
        activity.removeUpdatesButton.performClick();
        // Three fixes are expected as three stored points for track 5 and as one line of three
        // points.
        until(() -> points(5) == 3);
        until(() -> map(activity).polylines.size() == 1 && map(activity).polylines.get(0).points.size() == 3);
        assertEquals(0xFF0000FF, map(activity).polylines.get(0).color);
        assertTrue(activity.requestUpdatesButton.isEnabled());
    }

    @Test
    public void withLocationOffRecordingAsksToTurnItOnFirst() throws InterruptedException {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With GPS off, starting a recording asks for settings instead of showing the color
        // dialog.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        TraceActivity activity = open(6);

        activity.requestUpdatesButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag("SELECT_COLOR_DIALOG_FRAGMENT"));
        ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
        // Request code 12 is the one fed back to onActivityResult below.
        assertEquals(12, request.requestCode);
        request.send();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Once GPS is on again, an OK result for request 12 goes on to the color dialog.
        activity.onActivityResult(12, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("SELECT_COLOR_DIALOG_FRAGMENT") != null);
    }

    @Test
    public void aDiscoveryIsAddedWhileTracingUnderTheCap() throws InterruptedException {
        TraceActivity activity = open(9);
        activity.findViewById(R.id.trace_add_discovery_button).performClick();
        Intent editor = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(EditDiscoveryActivity.class.getName(), editor.getComponent().getClassName());
        // An OK result from the discovery editor shows the auto-pause toast.
        shadowOf(activity).receiveResult(editor, Activity.RESULT_OK, null);
        assertEquals(app.getString(R.string.activity_trace_discovery_add_auto_pause), ShadowToast.getTextOfLatestToast());

        for (int i = 0; i < 15; i++) {
            // Fifteen discoveries with coordinates become fifteen map points.
            sql("INSERT INTO discovery (name, latitude, longitude) VALUES ('d', 1.0, 1.0)");
        }
        until(() -> activity.gpsPoints.size() == 15);
        activity.findViewById(R.id.trace_add_discovery_button).performClick();
        // With 15 discoveries shown, the button starts no editor and shows the limit toast.
        assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(app.getString(R.string.purchase_limit_reach), ShadowToast.getTextOfLatestToast());
    }
}
