/*
 * Robolectric tests that seed the Room database with raw SQL, launch MainActivity and open one
 * screen from the navigation drawer. Each test then reads back what the screen shows: the titles
 * the RecyclerView lays out, the header text, which activity a tap starts, and which rows remain
 * in the database after a delete. Shared helpers drive the toolbar search, the sort dialog and the
 * confirmation dialogs. `until` polls for the screen state that the asynchronous loads produce.
 * Singletons.reset runs after every test, so whatever it holds starts fresh for the next test.
 */
package com.belbevan.apps.godetect.ui;

import data.repo.Singletons;

import static com.belbevan.apps.godetect.MainActivityTest.launch;
import static com.belbevan.apps.godetect.MainActivityTest.menu;
import static com.belbevan.apps.godetect.MainActivityTest.open;
import static com.belbevan.apps.godetect.MainActivityTest.press;
import static com.belbevan.apps.godetect.MainActivityTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevan.apps.godetect.MainActivity;
import com.belbevan.apps.godetect.R;
import com.belbevan.apps.godetect.core.db.AppDatabase;
import data.Note;
import data.TimedItem;
import data.Trip;
import com.belbevan.apps.godetect.ui.session.SessionsFragment;
import discoveries.ui.DiscoveriesViewModel;
import home.TrackFilterViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The metals, categories and sessions lists and the About page, each reached from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    /**
     * The Robolectric application, used as the context for the database and to resolve string
     * resources in assertions.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void reset() {
        Singletons.reset();
    }

    /**
     * Writes go straight through the open helper, which bypasses Room's own write path.
     * refreshVersionsAsync then asks the invalidation tracker to check for changed tables, so a
     * list that is already open reloads and shows rows inserted after it started.
     */
    private void sql(String sql, Object... args) {
        AppDatabase.getInstance(app).getOpenHelper().getWritableDatabase().execSQL(sql, args);
        AppDatabase.getInstance(app).getInvalidationTracker().refreshVersionsAsync();
    }

    /**
     * Returns the first column of the first row, or "none" when the query finds no row. A SQL NULL
     * comes back as null from getString, and the assertNull checks rely on that to tell a cleared
     * column from a missing row. The cursor is closed by try-with-resources.
     */
    private String one(String query) {
        try (Cursor c = AppDatabase.getInstance(app).getOpenHelper().getReadableDatabase().query(query)) {
            return c.moveToFirst() ? c.getString(0) : "none";
        }
    }

    /** Starts the app and opens a screen from the drawer. */
    private static ActivityController<MainActivity> start(int navId) throws InterruptedException {
        // The controller is returned, not the activity, so a test can call recreate on it later.
        ActivityController<MainActivity> controller = launch();
        open(controller.get(), navId);
        return controller;
    }

    /** The texts of the list's rows as laid out (a row's title, or the placeholder's text). */
    private static List<String> rows(MainActivity host, int listId, int titleId) {
        // The list is measured and laid out at a fixed 800 by 3000 pixels so that it creates and
        // binds its child views before they are read. Only rows that fit in that height exist as
        // children.
        RecyclerView list = host.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 3000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView title = row.findViewById(titleId);
            // A row without the title view is taken to be a TextView itself; the empty-list
            // placeholder is read that way. Any other kind of row would throw ClassCastException
            // here.
            texts.add((title != null ? title : (TextView) row).getText().toString());
        }
        return texts;
    }

    /**
     * Passing false sets the text without submitting it. SearchView still reports the text change,
     * and the list filters on that.
     */
    private static void search(MainActivity host, String query) {
        ((SearchView) menu(host).findItem(R.id.action_search).getActionView()).setQuery(query, false);
    }

    /**
     * For example "Sort : Name, A to Z\n3 results": the sort label, a newline, then the count of
     * shown rows.
     */
    private static String header(MainActivity host) {
        return ((TextView) host.findViewById(R.id.txHeader)).getText().toString();
    }

    /**
     * Opens the sort dialog from the toolbar, ticks item `choice` (zero-based) in the newest
     * AlertDialog and confirms it. Idling the main looper lets the re-sorted list be posted before
     * the caller reads the rows.
     */
    private static void sortBy(MainActivity host, int choice) {
        press(host, R.id.action_sort);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(choice);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Answers the most recent AlertDialog, positive for yes and negative for no, then drains the
     * main looper so the result is handled.
     */
    private static void confirm(boolean yes) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(yes ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void metalsShowSortedAndATapOpensTheEditor() throws InterruptedException {
        // The names are in mixed case. The expected order bronze, Gold, silver shows that the name
        // sort ignores case; a plain string order would put Gold first.
        sql("INSERT INTO metal (metal_id, name) VALUES (1, 'silver'), (2, 'Gold'), (3, 'bronze')");
        MainActivity host = start(R.id.nav_metals).get();
        until(() -> rows(host, R.id.recyclerview_metal, R.id.list_metal_item_title).size() == 3);
        assertEquals(Arrays.asList("bronze", "Gold", "silver"), rows(host, R.id.recyclerview_metal, R.id.list_metal_item_title));
        assertEquals("Sort : Name, A to Z\n3 results", header(host));

        ((RecyclerView) host.findViewById(R.id.recyclerview_metal)).getChildAt(1).performClick();
        // The tap on the second row, Gold with metal_id 2, must start the metal editor.
        // index_metal carries the row position 1, not the database id.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals("com.belbevan.apps.godetect.ui.metal.EditMetalActivity", started.getComponent().getClassName());
        assertEquals("Gold", ((Note) started.getParcelableExtra("metal")).label);
        assertTrue(started.getBooleanExtra("isEdit", false));
        assertEquals(1, started.getIntExtra("index_metal", -1));
    }

    @Test
    public void metalDeleteAsksFirstAndKeepsItsDiscoveries() throws InterruptedException {
        // Ring belongs to Gold, which sorts first by name, so child 0 is Gold in both delete
        // attempts below.
        sql("INSERT INTO metal (metal_id, name) VALUES (1, 'Gold'), (2, 'Iron')");
        sql("INSERT INTO discovery (name, metal_id) VALUES ('Ring', 1)");
        MainActivity host = start(R.id.nav_metals).get();
        until(() -> rows(host, R.id.recyclerview_metal, R.id.list_metal_item_title).size() == 2);
        RecyclerView list = host.findViewById(R.id.recyclerview_metal);

        list.getChildAt(0).findViewById(R.id.list_metal_item_delete).performClick();
        confirm(false);
        // Declining the dialog must leave both metals in the table.
        assertEquals("2", one("SELECT count(*) FROM metal"));

        list.getChildAt(0).findViewById(R.id.list_metal_item_delete).performClick();
        confirm(true);
        until(() -> rows(host, R.id.recyclerview_metal, R.id.list_metal_item_title).equals(Arrays.asList("Iron")));
        assertEquals(app.getString(R.string.message_confirm_metal_deleted), ShadowToast.getTextOfLatestToast());
        // Gold is gone but Ring stays with a NULL metal_id, so `one` returns null here rather than
        // "none".
        assertNull(one("SELECT metal_id FROM discovery WHERE name = 'Ring'"));
    }

    @Test
    public void metalsSearchAndTheSortOrderIsRemembered() throws InterruptedException {
        // No ids are given, so SQLite assigns them.
        sql("INSERT INTO metal (name) VALUES ('Gold'), ('Copper'), ('Iron')");
        ActivityController<MainActivity> controller = start(R.id.nav_metals);
        until(() -> rows(controller.get(), R.id.recyclerview_metal, R.id.list_metal_item_title).size() == 3);

        // "r" matches Copper and Iron but not Gold.
        search(controller.get(), "r");
        until(() -> rows(controller.get(), R.id.recyclerview_metal, R.id.list_metal_item_title).equals(Arrays.asList("Copper", "Iron")));
        assertEquals("Sort : Name, A to Z\n2 results", header(controller.get()));

        sortBy(controller.get(), 1);
        assertEquals(Arrays.asList("Iron", "Gold", "Copper"), rows(controller.get(), R.id.recyclerview_metal, R.id.list_metal_item_title));
        // Recreating rebuilds the activity. The Z to A order survives, while the header's 3
        // results show that the search no longer narrows the list.
        controller.recreate();
        until(() -> rows(controller.get(), R.id.recyclerview_metal, R.id.list_metal_item_title).equals(Arrays.asList("Iron", "Gold", "Copper")));
        assertEquals("Sort : Name, Z to A\n3 results", header(controller.get()));
    }

    @Test
    public void categoriesShowSortSearchAndOpenTheEditor() throws InterruptedException {
        // Coins has a colour and the other two have NULL, so rows are bound both with and without
        // a colour.
        sql("INSERT INTO category (category_id, name, color) VALUES (1, 'Coins', 'FF0000'), (2, 'Buttons', NULL), (3, 'Rings', NULL)");
        ActivityController<MainActivity> controller = start(R.id.nav_categories);
        MainActivity host = controller.get();
        until(() -> rows(host, R.id.recyclerview_categories, R.id.list_category_item_title).size() == 3);
        assertEquals(Arrays.asList("Buttons", "Coins", "Rings"), rows(host, R.id.recyclerview_categories, R.id.list_category_item_title));

        ((RecyclerView) host.findViewById(R.id.recyclerview_categories)).getChildAt(1).performClick();
        // The second row by name is Coins, category_id 1, and index_category carries its position
        // 1.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals("com.belbevan.apps.godetect.ui.category.EditCategoryActivity", started.getComponent().getClassName());
        assertEquals("Coins", ((TimedItem) started.getParcelableExtra("category")).label);
        assertTrue(started.getBooleanExtra("isEdit", false));
        assertEquals(1, started.getIntExtra("index_category", -1));

        // "in" matches Coins and Rings but not Buttons.
        search(host, "in");
        until(() -> rows(host, R.id.recyclerview_categories, R.id.list_category_item_title).equals(Arrays.asList("Coins", "Rings")));

        // Choice 1 reverses the name order. After the recreate, all three categories come back as
        // Rings, Coins, Buttons.
        sortBy(host, 1);
        controller.recreate();
        until(() -> rows(controller.get(), R.id.recyclerview_categories, R.id.list_category_item_title)
                .equals(Arrays.asList("Rings", "Coins", "Buttons")));
    }

    @Test
    public void categoryDeleteKeepsDiscoveriesAndClearsTheSavedFilters() throws InterruptedException {
        sql("INSERT INTO category (category_id, name) VALUES (1, 'Coins'), (2, 'Rings')");
        sql("INSERT INTO discovery (name, category_id) VALUES ('Denarius', 1)");
        MainActivity host = start(R.id.nav_categories).get();
        // This item stands for category 1 as a previously chosen filter. It is stored in the saved
        // state of two view models scoped to the host activity, so the delete must clear it in the
        // same instances the test reads afterwards.
        TimedItem coins = new TimedItem();
        coins.id = 1;
        coins.label = "Coins";
        DiscoveriesViewModel discoveries = new ViewModelProvider(host).get(DiscoveriesViewModel.class);
        TrackFilterViewModel map = new ViewModelProvider(host).get(TrackFilterViewModel.class);
        discoveries.savedState.set("DiscoveriesViewModelsort_filter_category", coins);
        map.savedState.set("TrackFilterViewModelsort_filter_category", coins);
        until(() -> rows(host, R.id.recyclerview_categories, R.id.list_category_item_title).size() == 2);

        ((RecyclerView) host.findViewById(R.id.recyclerview_categories)).getChildAt(0)
                .findViewById(R.id.list_category_item_delete).performClick();
        // Coins sorts before Rings, so the delete button on child 0 removes Coins.
        confirm(true);
        // The toast is awaited first, then the list, before either is asserted.
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        until(() -> rows(host, R.id.recyclerview_categories, R.id.list_category_item_title).equals(Arrays.asList("Rings")));
        assertEquals(app.getString(R.string.message_confirm_category_deleted), ShadowToast.getTextOfLatestToast());
        // Denarius survives with its category_id set to NULL, and both saved category filters read
        // back as null.
        assertNull(one("SELECT category_id FROM discovery WHERE name = 'Denarius'"));
        assertNull(discoveries.getSortFilterCategory());
        assertNull(map.getSelectedCategory());
    }

    @Test
    public void sessionsShowEachSortOrderRememberedAndOpenTheEditor() throws InterruptedException {
        ActivityController<MainActivity> controller = start(R.id.nav_sessions);
        MainActivity host = controller.get();
        // With no sessions, the list shows one placeholder row whose whole view is a TextView
        // carrying the empty-list message.
        until(() -> rows(host, R.id.recyclerview_sessions, R.id.list_session_item_title)
                .equals(Arrays.asList(app.getString(R.string.message_list_sessions_empty))));
        // start_date and end_date are the session's start and end as the rows show them; creation_date the entry order.
        sql("INSERT INTO session (session_id, name, creation_date, start_date, end_date, targets_nb) VALUES "
                + "(1, 'Beach', 1, 3000000, 9000000, 5), (2, 'Field', 2, 1000000, 2000000, 7), (3, 'Wood', 3, 2000000, 9000000, 2)");
        until(() -> rows(host, R.id.recyclerview_sessions, R.id.list_session_item_title).size() == 3);
        // The default order matches start_date descending: Beach 3000000, Wood 2000000, Field
        // 1000000.
        assertEquals(Arrays.asList("Beach", "Wood", "Field"), rows(host, R.id.recyclerview_sessions, R.id.list_session_item_title));
        sortBy(host, 1);
        // Choice 1 follows creation_date 1, 2, 3: Beach, Field, Wood.
        assertEquals(Arrays.asList("Beach", "Field", "Wood"), rows(host, R.id.recyclerview_sessions, R.id.list_session_item_title));
        sortBy(host, 3);
        assertEquals(Arrays.asList("Wood", "Beach", "Field"), rows(host, R.id.recyclerview_sessions, R.id.list_session_item_title));
        sortBy(host, 2);
        // The duration sort puts the shortest span first: Field 2000000 - 1000000 = 1000000, Beach
        // 9000000 - 3000000 = 6000000, Wood 9000000 - 2000000 = 7000000.
        assertEquals(Arrays.asList("Field", "Beach", "Wood"), rows(host, R.id.recyclerview_sessions, R.id.list_session_item_title));
        assertEquals("Sort : Duration\n3 results", header(host));

        controller.recreate();
        MainActivity again = controller.get();
        // The duration sort survives a recreate, and the list reloads in the same order.
        until(() -> rows(again, R.id.recyclerview_sessions, R.id.list_session_item_title).equals(Arrays.asList("Field", "Beach", "Wood")));
        assertEquals("Sort : Duration\n3 results", header(again));

        ((RecyclerView) again.findViewById(R.id.recyclerview_sessions)).getChildAt(2).performClick();
        // The third row is Wood. The session editor reads its edit flag from isEdit_session, not
        // isEdit as the metal and category editors do, and index_session is the row position 2.
        Intent started = shadowOf(again).getNextStartedActivity();
        assertEquals("com.belbevan.apps.godetect.ui.session.EditSessionActivity", started.getComponent().getClassName());
        assertEquals("Wood", ((Trip) started.getParcelableExtra("session")).label);
        assertTrue(started.getBooleanExtra("isEdit_session", false));
        assertEquals(2, started.getIntExtra("index_session", -1));
    }

    @Test
    public void sessionsWithoutDatesKeepTheirOrderUnderTheDurationSort() {
        // Two Trips with no dates set. Collections.sort is stable, so if the comparator treats
        // them as equal and does not throw, they keep their order. The fragment is built bare,
        // only to reach its comparator field.
        Trip first = new Trip(), second = new Trip();
        List<Trip> sessions = new ArrayList<>(Arrays.asList(first, second));
        Collections.sort(sessions, new SessionsFragment().durationComparator);
        assertEquals(Arrays.asList(first, second), sessions);
    }

    @Test
    public void sessionSearchAndDeleteKeepsItsDiscoveries() throws InterruptedException {
        // Beach has the later creation_date, 2000 against 1000.
        sql("INSERT INTO session (session_id, name, creation_date) VALUES (1, 'Beach', 2000), (2, 'Field', 1000)");
        sql("INSERT INTO discovery (name, session_id) VALUES ('Button', 1)");
        MainActivity host = start(R.id.nav_sessions).get();
        until(() -> rows(host, R.id.recyclerview_sessions, R.id.list_session_item_title).size() == 2);

        // The lower-case "bea" still finds Beach.
        search(host, "bea");
        until(() -> rows(host, R.id.recyclerview_sessions, R.id.list_session_item_title).equals(Arrays.asList("Beach")));

        ((RecyclerView) host.findViewById(R.id.recyclerview_sessions)).getChildAt(0)
                .findViewById(R.id.list_session_item_delete).performClick();
        confirm(true);
        // The delete finishes asynchronously, so the session count is polled until it drops to 1
        // before the table is checked.
        until(() -> "1".equals(one("SELECT count(*) FROM session")));
        until(() -> app.getString(R.string.message_confirm_session_deleted).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Field", one("SELECT name FROM session"));
        // Button stays with a NULL session_id after its session is deleted.
        assertNull(one("SELECT session_id FROM discovery WHERE name = 'Button'"));
    }

    @Test
    public void aboutPageShowsTheNameAndVersion() throws InterruptedException {
        // The About page renders its HTML with loadDataWithBaseURL, and the shadow keeps the last
        // data passed. Each assertion passes the HTML as its message, so a failure prints the
        // page.
        MainActivity host = start(R.id.nav_help).get();
        WebView page = host.findViewById(R.id.about_application);
        String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.startsWith("<h1>" + app.getString(R.string.app_name) + "<img src=\"godetect.png\""));
        assertTrue(html, html.endsWith("<hr/><b>Version : 1.0 (1)"));
    }
}
