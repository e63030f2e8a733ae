/*
 * Robolectric tests of the main screen, along with public static helpers: launch waits until
 * billing has set its text, press and open drive the toolbar and drawer menus as a user would, and
 * shown returns the screen the navigation host displays. The tests cover the start-up state and
 * drawer, the one-time start-up message and cache file removal, the add actions and their caps,
 * and the help dialog. The shared singletons are reset after each test so the next one starts with
 * new instances.
 */
package com.belbevan.apps.godetect;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Menu;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.preference.PreferenceManager;

import com.belbevan.apps.godetect.core.db.AppDatabase;
import com.belbevan.apps.godetect.ui.category.EditCategoryActivity;
import com.belbevan.apps.godetect.ui.discovery.EditDiscoveryActivity;
import com.belbevan.apps.godetect.ui.metal.EditMetalActivity;
import com.belbevan.apps.godetect.ui.session.EditSessionActivity;
import com.belbevan.apps.godetect.ui.store.StoreActivity;
import com.google.android.material.navigation.NavigationView;

import app.dialog.HelpDialogFragment;
import data.repo.CategoryRepository;
import data.repo.DiscoveryRepository;
import data.repo.MetalRepository;
import data.repo.SessionRepository;
import data.repo.Singletons;
import data.repo.TrackRepository;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void reset() {
        // Clears the shared singletons after each test so database and repository instances are
        // not reused in the next one.
        Singletons.reset();
    }

    /**
     * Polls up to 500 times, 10 ms apart, idling the main looper each time, which is about five
     * seconds; the final assertion makes a timeout fail the test instead of passing silently.
     */
    public static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    public static ActivityController<MainActivity> launch() throws InterruptedException {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // A non-null billing text is taken as the sign that start-up work has finished before any
        // test goes on.
        until(() -> controller.get().billingViewModel.billingState.getValue() != null);
        return controller;
    }

    public static MainActivity start() throws InterruptedException {
        return launch().get();
    }

    /** Presses a toolbar menu item as the user does: its own click listener first, then the screens. */
    public static void press(MainActivity activity, int id) {
        menu(activity).performIdentifierAction(id, 0);
        // Idling lets any navigation or activity start that the press posted happen before the
        // caller checks.
        ShadowLooper.idleMainLooper();
    }

    public static Menu menu(MainActivity activity) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    /** Taps a drawer entry as the user does and returns the screen the nav host then shows. */
    public static <T extends Fragment> T open(MainActivity activity, int id) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
        ShadowLooper.idleMainLooper();
        return shown(activity);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T shown(MainActivity activity) {
        // The screens live in the nav host's child fragment manager, and its primary navigation
        // fragment is the one being shown; the cast is unchecked, so a wrong T fails only where
        // the result is used.
        return (T) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void startsOnTheHomeMapWithTheDrawerAndNoPack() throws Exception {
        MainActivity activity = start();

        // The app opens on the home destination, and the pack name is empty because nothing has
        // been bought.
        assertEquals(R.id.nav_home, Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId());
        assertEquals("", ((TextView) activity.findViewById(R.id.txPackName)).getText().toString());
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // With the drawer closed, navigating up is handled by opening the drawer, so the call
        // returns true.
        assertTrue(activity.onSupportNavigateUp());
        // the drawer slides in frame by frame, as the window draws
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        // Up to 30 frames, each advancing the clock 20 ms and drawing the window, let the slide
        // finish; the drawer only counts as open once it has fully moved in.
        for (int i = 0; i < 30 && !drawer.isDrawerOpen(GravityCompat.START); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            activity.getWindow().getDecorView().draw(canvas);
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void startUpRemovesTheCacheFilesAndShowsTheMessageOnce() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // A ZoomTables.data file is created in the files folder, and start-up is expected to
        // delete it.
        File zoomTables = new File(app.getFilesDir(), "ZoomTables.data");
        assertTrue(zoomTables.createNewFile());
        String key = app.getString(R.string.preferences_should_display_message_app_start);
        // commit writes at once, so the message is stored before the activity reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(key, "Backup restored").commit();

        start();
        assertFalse(zoomTables.exists());
        assertEquals("Backup restored", ShadowToast.getTextOfLatestToast());
        // The message key is removed once the toast has shown, which is what keeps the message to
        // a single showing.
        assertNull(PreferenceManager.getDefaultSharedPreferences(app).getString(key, null));

        ShadowToast.reset();
        // On a second start with the file back and no message stored, the file is kept and no
        // toast appears.
        assertTrue(zoomTables.createNewFile());
        start();
        assertTrue(zoomTables.exists());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void eachAddActionOpensItsEditor() throws Exception {
        MainActivity activity = start();
        // Each pair maps a toolbar action to the activity it must start; adding a track opens the
        // store, not an editor.
        Object[][] actions = {{R.id.action_add_discovery, EditDiscoveryActivity.class},
                {R.id.action_add_metal, EditMetalActivity.class}, {R.id.action_add_category, EditCategoryActivity.class},
                {R.id.action_add_session, EditSessionActivity.class}, {R.id.action_add_track, StoreActivity.class}};
        for (Object[] action : actions) {
            press(activity, (Integer) action[0]);
            // getNextStartedActivity also takes the intent off the queue, so each loop turn sees
            // only the intent its own press started.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(((Class<?>) action[1]).getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void eachAddActionRefusesAtItsCap() throws Exception {
        // Rows go in through plain SQL before the activity starts, so the counts it loads are
        // already at each cap.
        androidx.sqlite.db.SupportSQLiteDatabase db = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).getOpenHelper().getWritableDatabase();
        db.execSQL("INSERT INTO metal (name) VALUES ('Silver')");
        db.execSQL("INSERT INTO category (name) VALUES ('Coins')");
        // Writes 15 discoveries and, while i is below 10, 10 sessions, next to one metal and one
        // category.
        for (int i = 0; i < 15; i++) {
            db.execSQL("INSERT INTO discovery (name) VALUES ('Denier')");
            if (i < 10) db.execSQL("INSERT INTO session (name) VALUES ('Morning')");
        }
        MainActivity activity = start();
        // The counts are loaded after start-up, so the test waits until they match the inserted
        // rows.
        until(() -> activity.discoveryCount == 15 && activity.sessionCount == 10 && activity.metalCount == 1 && activity.categoryCount == 1);

        for (int id : new int[] {R.id.action_add_discovery, R.id.action_add_metal, R.id.action_add_category, R.id.action_add_session}) {
            ShadowToast.reset();
            press(activity, id);
            // At the cap no editor starts and the limit toast is shown instead.
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertEquals(activity.getString(R.string.purchase_limit_reach), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void actionHelpOpensHelp() throws Exception {
        MainActivity activity = start();

        press(activity, R.id.action_help);

        // The help dialog sits in the nav host's child fragment manager under the tag
        // HELP_DIALOG_FRAGMENT, so it is looked up there and not in the activity's own manager.
        DialogFragment help = (DialogFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().findFragmentByTag("HELP_DIALOG_FRAGMENT");
        assertTrue(help instanceof HelpDialogFragment);
        assertTrue(help.getDialog().isShowing());
    }
}
