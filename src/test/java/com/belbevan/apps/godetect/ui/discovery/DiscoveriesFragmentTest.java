/*
 * Robolectric tests of the discoveries list inside MainActivity. They seed categories and
 * discoveries with raw SQL, open the list from the drawer, and read the laid-out titles and the
 * header. Covered here are search over names and multi-line comments, and all six sort orders in
 * both directions with the dialog reopening on the last choice. Also covered are the category
 * filter, a confirmed delete that removes the row and its two picture files, row taps that start
 * the editor or the photo viewer, and the in-app review. The review's timing depends on the launch
 * count and first-launch date kept in the default SharedPreferences.
 */
package com.belbevan.apps.godetect.ui.discovery;

import data.repo.Singletons;

import static com.belbevan.apps.godetect.MainActivityTest.press;
import static com.belbevan.apps.godetect.MainActivityTest.until;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.SortDialogFragment;
import com.belbevan.apps.godetect.MainActivity;
import com.belbevan.apps.godetect.MainActivityTest;
import com.belbevan.apps.godetect.R;
import com.belbevan.apps.godetect.core.db.AppDatabase;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import data.Place;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DiscoveriesFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void reset() {
        Singletons.reset();
    }

    /**
     * Unlike the lists test, this does not refresh Room's invalidation tracker; every call here
     * runs before the list first loads.
     */
    private void sql(String sql, Object... args) {
        AppDatabase.getInstance(app).getOpenHelper().getWritableDatabase().execSQL(sql, args);
    }

    private long count() {
        // Counts discovery rows directly, so a delete can be checked without the list.
        return AppDatabase.getInstance(app).getOpenHelper().getReadableDatabase()
                .compileStatement("SELECT COUNT(*) FROM discovery").simpleQueryForLong();
    }

    /** The three finds each sort order puts in another order (date, conductivity, weight, height, depth). */
    private void threeFinds() {
        sql("INSERT INTO category (category_id, name) VALUES (1, 'Coins'), (2, 'Jewels')");
        // The values are chosen so that each sort gives another order. Dates: Buckle 1000, Coin
        // 2000, Anchor 3000. Conductivity: Coin 10, Anchor 50, Buckle 90. Weight: Buckle 1, Anchor
        // 2, Coin 3. Height: Anchor 5, Coin 6, Buckle 7. Depth: Coin 7, Buckle 8, Anchor 9. Only
        // Anchor has a picture and coordinates.
        sql("INSERT INTO discovery (name, category_id, discovery_date, conductivity, weight, height, deep, image_path, image_name, latitude, longitude)"
                + " VALUES ('Anchor', 1, 3000, 50, 2.0, 5.0, 9.0, '/pics/', 'a.jpg', 1.5, 2.5), ('Buckle', 2, 1000, 90, 1.0, 7.0, 8.0, NULL, NULL, NULL, NULL),"
                + " ('Coin', 1, 2000, 10, 3.0, 6.0, 7.0, NULL, NULL, NULL, NULL)");
    }

    /** The app started, with the list opened from the drawer and showing that many rows. */
    private static MainActivity start(int rows) throws InterruptedException {
        MainActivity activity = MainActivityTest.start();
        DiscoveriesFragment list = MainActivityTest.open(activity, R.id.nav_discoveries);
        // Besides the row count, this waits until the categories have loaded, so the filter dialog
        // has names to offer. With zero rows, that second wait is skipped.
        until(() -> list.adapter.filteredItems.size() == rows && (rows == 0 || list.categories.size() > 0));
        return activity;
    }

    private static DiscoveriesFragment list(MainActivity activity) {
        return MainActivityTest.shown(activity);
    }

    /**
     * Looks the dialog fragment up by tag in the list fragment's parent manager, and returns null
     * if it is not shown.
     */
    private static DialogFragment dialog(MainActivity activity, String tag) {
        return (DialogFragment) list(activity).getParentFragmentManager().findFragmentByTag(tag);
    }

    /** The titles the list shows, row by row. */
    private static String titles(MainActivity activity) {
        // Laid out at 1000 by 5000 pixels so the rows exist as children. A row without a title
        // view is written as "-".
        RecyclerView rows = activity.findViewById(R.id.recyclerview_discovery);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1000, 5000);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView title = rows.getChildAt(i).findViewById(R.id.list_discovery_item_title);
            sb.append(sb.length() > 0 ? "," : "").append(title == null ? "-" : title.getText());
        }
        return sb.toString();
    }

    private static String header(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.txHeader)).getText().toString();
    }

    private static View row(MainActivity activity, int position, int id) {
        // The titles call is made only for its layout pass, so the child at `position` exists. An
        // id of 0 returns the whole row.
        titles(activity);
        View row = ((RecyclerView) activity.findViewById(R.id.recyclerview_discovery)).getChildAt(position);
        return id == 0 ? row : row.findViewById(id);
    }

    private static void sort(MainActivity activity, int index, boolean ascending) {
        press(activity, R.id.action_sort);
        DialogFragment dialog = dialog(activity, "SORT_DISCOVERIES_DIALOG_FRAGMENT");
        androidx.appcompat.app.AlertDialog alert = (androidx.appcompat.app.AlertDialog) dialog.getDialog();
        // Picks the sort order at `index`, then sets the ascending checkbox, the first child of
        // the dialog's custom panel, before confirming.
        alert.getListView().performItemClick(null, index, index);
        ((CheckBox) ((ViewGroup) alert.findViewById(R.id.custom)).getChildAt(0)).setChecked(ascending);
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void listsWhatTheDatabaseHoldsAndSearchNarrowsIt() throws InterruptedException {
        threeFinds();
        // The comment is passed as a bound argument, so its newline is stored as is.
        sql("UPDATE discovery SET comment = ? WHERE name = 'Coin'", "Found\nby the gate");
        MainActivity activity = start(3);
        // The default date-descending sort gives Anchor 3000, Coin 2000, Buckle 1000.
        assertEquals("Anchor,Coin,Buckle", titles(activity));
        assertEquals("Sort : Date (descending)\n3 results", header(activity));
        // The tapped icon is on Anchor, the only find with latitude and longitude, and it opens a
        // balloon tooltip.
        row(activity, 0, R.id.list_discovery_item_icon_localized).performClick();
        ShadowLooper.idleMainLooper();
        PopupWindow tip = shadowOf(app).getLatestPopupWindow();
        assertTrue(tip.isShowing());
        assertEquals(app.getString(R.string.activity_list_discoveries_localized_tooltip),
                ((TextView) tip.getContentView().findViewById(com.skydoves.balloon.R.id.balloon_text)).getText().toString());

        ((SearchView) ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).getActionView()).setQuery("uck", false);
        // "uck" matches only Buckle, and the header uses the singular "1 result".
        until(() -> list(activity).adapter.filteredItems.size() == 1);
        assertEquals("Buckle", titles(activity));
        assertTrue(header(activity), header(activity).endsWith("\n1 result"));
        // a comment over two lines is searched whole
        ((SearchView) ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).getActionView()).setQuery("gate", false);
        until(() -> "Coin".equals(titles(activity)));
    }

    @Test
    public void eachSortOrderBothWaysAndTheDialogReopensOnTheChoice() throws InterruptedException {
        threeFinds();
        MainActivity activity = start(3);
        // The ascending orders for sort indices 0 to 5 (date, name, conductivity, weight, height,
        // depth), worked from the seeded values. Each descending order is checked as the reverse
        // of its ascending one.
        String[] ascending = {"Buckle,Coin,Anchor", "Anchor,Buckle,Coin", "Coin,Anchor,Buckle",
                "Buckle,Anchor,Coin", "Anchor,Coin,Buckle", "Coin,Buckle,Anchor"};
        for (int index = 0; index < ascending.length; index++) {
            sort(activity, index, true);
            assertEquals(ascending[index], titles(activity));
            sort(activity, index, false);
            String[] parts = ascending[index].split(",");
            assertEquals(parts[2] + "," + parts[1] + "," + parts[0], titles(activity));
        }
        // The loop ends on depth descending, so the header still says descending.
        assertTrue(header(activity), header(activity).endsWith("(descending)\n3 results"));

        sort(activity, 1, true);
        press(activity, R.id.action_sort);
        // After an ascending name sort, reopening the dialog passes index 1 and ascending true in
        // its arguments.
        Bundle args = dialog(activity, "SORT_DISCOVERIES_DIALOG_FRAGMENT").getArguments();
        assertEquals(1, args.getInt(SortDialogFragment.SORT_INDEX_KEY));
        assertTrue(args.getBoolean(SortDialogFragment.SORT_ASCENDING_KEY));
    }

    @Test
    public void categoryFilterKeepsItsDiscoveries() throws InterruptedException {
        threeFinds();
        MainActivity activity = start(3);
        press(activity, R.id.action_filter_category);
        DialogFragment dialog = dialog(activity, "SELECT_CATEGORY_DIALOG_FRAGMENT");
        RadioGroup group = dialog.getDialog().findViewById(R.id.radioSelectCategory);
        for (int i = 0; i < group.getChildCount(); i++) {
            // The Coins button is found by its text, because its position in the group is not
            // fixed by the test.
            if (((RadioButton) group.getChildAt(i)).getText().toString().equals("Coins")) {
                group.getChildAt(i).performClick();
            }
        }
        ((androidx.appcompat.app.AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Anchor and Coin are in category 1, and the date-descending sort keeps Anchor first.
        assertEquals("Anchor,Coin", titles(activity));
        assertTrue(header(activity), header(activity).startsWith("Category: Coins, Sort"));
    }

    @Test
    public void deleteAsksFirstThenRemovesFromTheDatabaseAndItsPictures() throws Exception {
        threeFinds();
        File pictures = app.getExternalFilesDir("Pictures");
        File first = new File(pictures, "b1.jpg"), second = new File(pictures, "b2.jpg");
        // Two empty files stand for Buckle's main and additional pictures. Each path is stored
        // with a trailing slash because a picture's location is path plus name, as "/pics/" with
        // "a.jpg" gives "/pics/a.jpg".
        pictures.mkdirs();
        first.createNewFile();
        second.createNewFile();
        sql("UPDATE discovery SET image_path = ?, image_name = 'b1.jpg', additional_image_path = ?, additional_image_name = 'b2.jpg' WHERE name = 'Buckle'",
                pictures + "/", pictures + "/");
        MainActivity activity = start(3);
        // By name ascending, Buckle is at position 1.
        sort(activity, 1, true);
        row(activity, 1, R.id.list_discovery_item_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Declining leaves all three rows.
        assertEquals(3, count());

        row(activity, 1, R.id.list_discovery_item_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The database count and the toast arrive asynchronously, so both are polled.
        until(() -> count() == 2 && ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.message_confirm_discovery_deleted), ShadowToast.getTextOfLatestToast());
        until(() -> !titles(activity).contains("Buckle"));
        // Both picture files are removed along with the row.
        assertTrue(!first.exists() && !second.exists());
    }

    @Test
    public void rowOpensTheEditorWithItsDiscoveryAndItsPhotos() throws InterruptedException {
        threeFinds();
        MainActivity activity = start(3);
        sort(activity, 1, true);
        // By name, Anchor is first. Its edit icon passes the find as a Place under the key
        // index_discovery.
        row(activity, 0, R.id.list_discovery_item_edit).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditDiscoveryActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("Anchor", ((Place) edit.getParcelableExtra("index_discovery")).title);

        // An id of 0 clicks the whole row; position 2 is Coin.
        row(activity, 2, 0).performClick();
        assertEquals("Coin", ((Place) shadowOf(activity).getNextStartedActivity().getParcelableExtra("index_discovery")).title);

        row(activity, 0, R.id.list_discovery_item_image).performClick();
        Intent photos = shadowOf(activity).getNextStartedActivity();
        // The photo viewer gets the single path "/pics/a.jpg", built from image_path and
        // image_name.
        assertArrayEquals(new String[]{"/pics/a.jpg"}, photos.getStringArrayExtra("INTENT_PARAMS_IMAGES_PATHS"));
    }

    /**
     * Writes the launch count and a first-launch time `days` days back, at 86,400,000 ms per day.
     * commit writes synchronously, so the values are in place before the app starts.
     */
    private void launches(long count, long days) {
        String countKey = app.getString(R.string.preferences_rate_launch_count_key);
        String dateKey = app.getString(R.string.preferences_rate_date_first_launch_key);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putLong(countKey, count)
                .putLong(dateKey, System.currentTimeMillis() - days * 86_400_000L).commit();
    }

    @Test
    public void reviewComesDueAfterSevenDaysAndFourteenStartsThenStartsAgain() throws InterruptedException {
        launches(12, 8);
        // 12 starts over 8 days, and 13 starts over only 6 days, start no review; enough days
        // alone or too few days both fall short.
        assertNull(shadowOf(start(0)).getNextStartedActivity());
        launches(13, 6);
        assertNull(shadowOf(start(0)).getNextStartedActivity());

        // With 13 starts and 8 days, the review flow starts.
        launches(13, 8);
        MainActivity activity = start(0);
        // peek leaves the intent queued so that getNextStartedActivity can take it next.
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent review = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayCoreDialogWrapperActivity.class.getName(), review.getComponent().getClassName());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(app, PlayCoreDialogWrapperActivity.class)));

        // Running the review wrapper activity completes the flow. The launch count is reset to 0
        // and the first-launch time to now, within one minute, so the wait begins again.
        Robolectric.buildActivity(PlayCoreDialogWrapperActivity.class, review).setup();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        until(() -> prefs.getLong(app.getString(R.string.preferences_rate_launch_count_key), -1) == 0);
        assertTrue(System.currentTimeMillis() - prefs.getLong(app.getString(R.string.preferences_rate_date_first_launch_key), 0) < 60_000);
    }
}
