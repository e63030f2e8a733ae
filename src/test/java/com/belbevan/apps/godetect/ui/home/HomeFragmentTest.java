/*
 * Checks MainActivity's home map with Robolectric. Discoveries written with SQL must show as
 * markers and as a count in home_sumup, and the category filter and search box must narrow them. A
 * long press must open the discovery editor at that point unless the discovery cap is reached, the
 * track filter must send an unpaid user to the store, and the news dialog must give way to the
 * policy. The map's delegate is cast to InMemoryMap so its markers and camera can be read, and
 * start holds each test until the marker count matches.
 */
package com.belbevan.apps.godetect.ui.home;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.belbevan.apps.godetect.MainActivity;
import com.belbevan.apps.godetect.MainActivityTest;
import com.belbevan.apps.godetect.R;
import com.belbevan.apps.godetect.core.db.AppDatabase;
import com.google.android.gms.maps.internal.InMemoryMap;
import com.google.android.gms.maps.model.LatLng;

import app.dialog.NewsDialogFragment;
import data.repo.Singletons;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import static com.belbevan.apps.godetect.MainActivityTest.press;
import static com.belbevan.apps.godetect.MainActivityTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void reset() {
        Singletons.reset();
    }

    /**
     * Parameters are bound, so a null category is stored as SQL NULL.
     */
    private void sql(String sql, Object... args) {
        AppDatabase.getInstance(app).getOpenHelper().getWritableDatabase().execSQL(sql, args);
    }

    private void discovery(String name, double lat, double lng, Long category) {
        sql("INSERT INTO discovery (name, latitude, longitude, category_id) VALUES (?, ?, ?, ?)", name, lat, lng, category);
    }

    /** The app started on its home map, with that many markers on it. */
    private MainActivity start(int markers) throws InterruptedException {
        MainActivity activity = MainActivityTest.start();
        HomeFragment home = MainActivityTest.shown(activity);
        // home.map is tested first, so map(activity), which dereferences it, is only reached once
        // the map exists.
        until(() -> home.map != null && map(activity).markers.size() == markers);
        return activity;
    }

    private static InMemoryMap map(MainActivity activity) {
        // The markers and camera that the assertions read come from this InMemoryMap.
        return (InMemoryMap) ((HomeFragment) MainActivityTest.shown(activity)).map.delegate;
    }

    private static DialogFragment dialog(MainActivity activity, String tag) {
        ShadowLooper.idleMainLooper();
        // Dialogs live in the fragment manager of the shown fragment's parent; the looper is idled
        // first so pending transactions are committed.
        return (DialogFragment) MainActivityTest.shown(activity).getParentFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Two seeded discoveries give two markers at their coordinates and the text 2 discoveries.
     */
    @Test
    public void discoveriesShowAsMarkersWithTheirCount() throws InterruptedException {
        discovery("Coin", 1.5, 2.5, null);
        discovery("Ring", -3.0, 4.0, null);
        MainActivity activity = start(2);
        Set<LatLng> positions = new HashSet<>();
        map(activity).markers.forEach(marker -> positions.add(marker.position));
        assertEquals(new HashSet<>(Arrays.asList(new LatLng(1.5, 2.5), new LatLng(-3.0, 4.0))), positions);
        assertEquals("2 discoveries", ((TextView) activity.findViewById(R.id.home_sumup)).getText().toString());
        // with the search box empty, a new discovery does not move the camera
        LatLng camera = map(activity).camera.target;
        discovery("Nail", 5.0, 5.0, null);
        // Asks Room's invalidation tracker to check now for table changes, so the row written with
        // raw SQL reaches observers of the discovery table.
        AppDatabase.getInstance(app).getInvalidationTracker().refreshVersionsAsync();
        // Waits on the fragment's discovery list rather than on the markers, then compares the
        // camera target with the one read before the insert.
        until(() -> ((HomeFragment) MainActivityTest.shown(activity)).discoveries.size() == 3);
        assertEquals(camera, map(activity).camera.target);
    }

    @Test
    public void categoryFilterAndSearchNarrowTheMarkers() throws InterruptedException {
        sql("INSERT INTO category (category_id, name) VALUES (1, 'Coins'), (2, 'Jewels')");
        discovery("Roman coin", 1.0, 1.0, 1L);
        discovery("Gold ring", 2.0, 2.0, 2L);
        discovery("Silver ring", 3.0, 3.0, 2L);
        MainActivity activity = start(3);
        // Categories load on their own, so the filter dialog is opened only once both are there.
        until(() -> ((HomeFragment) MainActivityTest.shown(activity)).categories.size() == 2);

        press(activity, R.id.action_filter_category);
        DialogFragment dialog = dialog(activity, "SELECT_CATEGORY_DIALOG_FRAGMENT");
        RadioGroup group = dialog.getDialog().findViewById(R.id.radioSelectCategory);
        // The Jewels button is found by its text, not by its position.
        for (int i = 0; i < group.getChildCount(); i++) {
            if (((RadioButton) group.getChildAt(i)).getText().toString().equals("Jewels")) {
                group.getChildAt(i).performClick();
            }
        }
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Only the two ring discoveries belong to Jewels.
        assertEquals(2, map(activity).markers.size());
        assertEquals("2 discoveries", ((TextView) activity.findViewById(R.id.home_sumup)).getText().toString());

        ((SearchView) ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).getActionView()).setQuery("Silver", false);
        // The search set just above applies on top of the category filter: Silver leaves only the
        // silver ring at 3, 3, and the count reads 1 discoveries.
        assertEquals(1, map(activity).markers.size());
        assertEquals(new LatLng(3.0, 3.0), map(activity).markers.get(0).position);
        assertEquals("1 discoveries", ((TextView) activity.findViewById(R.id.home_sumup)).getText().toString());
    }

    /**
     * A long press on an empty map starts EditDiscoveryActivity with the pressed latitude and
     * longitude; with 15 discoveries stored, the same press toasts the purchase limit and starts
     * nothing.
     */
    @Test
    public void longPressOpensTheEditorThereUnderTheCapAndRefusesAtIt() throws InterruptedException {
        MainActivity activity = start(0);
        map(activity).longPress(new LatLng(45.5, 6.25));
        // peek leaves the intent queued and the next line takes it, so the final assertNull sees
        // only what the second press started.
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.belbevan.apps.godetect.ui.discovery.EditDiscoveryActivity", started.getComponent().getClassName());
        assertEquals(45.5, started.getDoubleExtra("discovery_lat", 0), 0);
        assertEquals(6.25, started.getDoubleExtra("discovery_lng", 0), 0);

        for (int i = 0; i < 15; i++) {
            discovery("Find " + i, 1.0, 1.0, null);
        }
        map(activity).longPress(new LatLng(45.5, 6.25));
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.purchase_limit_reach), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * While unpaid, the track filter starts StoreActivity with its pager index at 2.
     */
    @Test
    public void trackFilterOpensTheStoreOnItsTabWhileUnpaid() throws InterruptedException {
        MainActivity activity = start(0);
        press(activity, R.id.action_filter_tracks);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.belbevan.apps.godetect.ui.store.StoreActivity", started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("INTENT_PARAMS_CURRENT_INDEX_PAGER", 0));
    }

    /**
     * The first start shows the news, and its negative button brings up the policy under the same
     * tag; a later start goes straight to the policy, so the news counts as seen.
     */
    @Test
    public void newsShowsOncePerVersionThenThePolicy() throws InterruptedException {
        MainActivity activity = start(0);
        NewsDialogFragment news = (NewsDialogFragment) dialog(activity, "NEWS_DIALOG_FRAGMENT");
        assertEquals(R.string.generic_message_news, news.titleResId);
        ((AlertDialog) news.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(R.string.generic_message_policy, ((NewsDialogFragment) dialog(activity, "NEWS_DIALOG_FRAGMENT")).titleResId);

        MainActivity again = start(0);
        assertEquals(R.string.generic_message_policy, ((NewsDialogFragment) dialog(again, "NEWS_DIALOG_FRAGMENT")).titleResId);
    }
}
