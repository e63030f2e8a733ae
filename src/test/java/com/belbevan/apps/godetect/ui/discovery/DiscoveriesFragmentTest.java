package com.belbevan.apps.godetect.ui.discovery;

import data.repo.Singletons;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.SelectCategoryDialogFragment;
import app.dialog.SortDialogFragment;
import com.belbevan.apps.godetect.R;
import com.belbevan.apps.godetect.core.db.AppDatabase;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import data.Place;
import data.TimedItem;
import data.repo.CategoryRepository;
import data.repo.DiscoveryRepository;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The discoveries list as the nav host shows it, with the answers of its dialogs passed on to it. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveriesFragmentTest {

    public static class Host extends AppCompatActivity
            implements SortDialogFragment.SortListener, SelectCategoryDialogFragment.CategorySelectListener {
        DiscoveriesFragment list;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            list = new DiscoveriesFragment();
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        }

        public void onSortChanged(DialogFragment dialog, int which, boolean ascending) {
            list.onSortChanged(dialog, which, ascending);
        }

        public void onCategorySelected(DialogFragment dialog, TimedItem category) {
            list.onCategorySelected(dialog, category);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void reset() {
        Singletons.reset();
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    private void sql(String sql, Object... args) {
        AppDatabase.getInstance(app).getOpenHelper().getWritableDatabase().execSQL(sql, args);
    }

    private long count() {
        return AppDatabase.getInstance(app).getOpenHelper().getReadableDatabase()
                .compileStatement("SELECT COUNT(*) FROM discovery").simpleQueryForLong();
    }

    /** The three finds each sort order puts in another order (date, conductivity, weight, height, depth). */
    private void threeFinds() {
        sql("INSERT INTO category (category_id, name) VALUES (1, 'Coins'), (2, 'Jewels')");
        sql("INSERT INTO discovery (name, category_id, discovery_date, conductivity, weight, height, deep, image_path, image_name, latitude, longitude)"
                + " VALUES ('Anchor', 1, 3000, 50, 2.0, 5.0, 9.0, '/pics/', 'a.jpg', 1.5, 2.5), ('Buckle', 2, 1000, 90, 1.0, 7.0, 8.0, NULL, NULL, NULL, NULL),"
                + " ('Coin', 1, 2000, 10, 3.0, 6.0, 7.0, NULL, NULL, NULL, NULL)");
    }

    private Host start(int rows) throws InterruptedException {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        ShadowLooper.idleMainLooper();
        until(() -> host.list.adapter.filteredItems.size() == rows && (rows == 0 || host.list.categories.size() > 0));
        return host;
    }

    private static Menu menu(Host host) {
        Menu menu = new MenuBuilder(host);
        host.getMenuInflater().inflate(R.menu.main, menu);
        host.list.onCreateOptionsMenu(menu, host.getMenuInflater());
        return menu;
    }

    /** The titles the list shows, row by row. */
    private static String titles(Host host) {
        RecyclerView rows = host.findViewById(R.id.recyclerview_discovery);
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

    private static String header(Host host) {
        return ((TextView) host.findViewById(R.id.txHeader)).getText().toString();
    }

    private static View row(Host host, int position, int id) {
        titles(host);
        View row = ((RecyclerView) host.findViewById(R.id.recyclerview_discovery)).getChildAt(position);
        return id == 0 ? row : row.findViewById(id);
    }

    private static void sort(Host host, int index, boolean ascending) {
        host.list.onOptionsItemSelected(menu(host).findItem(R.id.action_sort));
        ShadowLooper.idleMainLooper();
        SortDialogFragment dialog = (SortDialogFragment) host.getSupportFragmentManager()
                .findFragmentByTag("SORT_DISCOVERIES_DIALOG_FRAGMENT");
        androidx.appcompat.app.AlertDialog alert = (androidx.appcompat.app.AlertDialog) dialog.getDialog();
        alert.getListView().performItemClick(null, index, index);
        ((CheckBox) ((ViewGroup) alert.findViewById(R.id.custom)).getChildAt(0)).setChecked(ascending);
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void listsWhatTheDatabaseHoldsAndSearchNarrowsIt() throws InterruptedException {
        threeFinds();
        Host host = start(3);
        assertEquals("Anchor,Coin,Buckle", titles(host));
        assertEquals("Sort : Date (descending)\n3 results", header(host));
        row(host, 0, R.id.list_discovery_item_icon_localized).performClick();
        ShadowLooper.idleMainLooper();
        PopupWindow tip = shadowOf(app).getLatestPopupWindow();
        assertTrue(tip.isShowing());
        assertEquals(app.getString(R.string.activity_list_discoveries_localized_tooltip),
                ((TextView) tip.getContentView().findViewById(com.skydoves.balloon.R.id.balloon_text)).getText().toString());

        ((SearchView) menu(host).findItem(R.id.action_search).getActionView()).setQuery("uck", false);
        until(() -> host.list.adapter.filteredItems.size() == 1);
        assertEquals("Buckle", titles(host));
        assertTrue(header(host), header(host).endsWith("\n1 result"));
    }

    @Test
    public void eachSortOrderBothWaysAndTheDialogReopensOnTheChoice() throws InterruptedException {
        threeFinds();
        Host host = start(3);
        String[] ascending = {"Buckle,Coin,Anchor", "Anchor,Buckle,Coin", "Coin,Anchor,Buckle",
                "Buckle,Anchor,Coin", "Anchor,Coin,Buckle", "Coin,Buckle,Anchor"};
        for (int index = 0; index < ascending.length; index++) {
            sort(host, index, true);
            assertEquals(ascending[index], titles(host));
            sort(host, index, false);
            String[] parts = ascending[index].split(",");
            assertEquals(parts[2] + "," + parts[1] + "," + parts[0], titles(host));
        }
        assertTrue(header(host), header(host).endsWith("(descending)\n3 results"));

        sort(host, 1, true);
        host.list.onOptionsItemSelected(menu(host).findItem(R.id.action_sort));
        ShadowLooper.idleMainLooper();
        Bundle args = host.getSupportFragmentManager().findFragmentByTag("SORT_DISCOVERIES_DIALOG_FRAGMENT").getArguments();
        assertEquals(1, args.getInt(SortDialogFragment.SORT_INDEX_KEY));
        assertTrue(args.getBoolean(SortDialogFragment.SORT_ASCENDING_KEY));
    }

    @Test
    public void categoryFilterKeepsItsDiscoveries() throws InterruptedException {
        threeFinds();
        Host host = start(3);
        host.list.onOptionsItemSelected(menu(host).findItem(R.id.action_filter_category));
        ShadowLooper.idleMainLooper();
        SelectCategoryDialogFragment dialog = (SelectCategoryDialogFragment) host.getSupportFragmentManager()
                .findFragmentByTag("SELECT_CATEGORY_DIALOG_FRAGMENT");
        RadioGroup group = dialog.getDialog().findViewById(R.id.radioSelectCategory);
        for (int i = 0; i < group.getChildCount(); i++) {
            if (((RadioButton) group.getChildAt(i)).getText().toString().equals("Coins")) {
                group.getChildAt(i).performClick();
            }
        }
        ((androidx.appcompat.app.AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Anchor,Coin", titles(host));
        assertTrue(header(host), header(host).startsWith("Category: Coins, Sort"));
    }

    @Test
    public void deleteAsksFirstThenRemovesFromTheDatabase() throws InterruptedException {
        threeFinds();
        Host host = start(3);
        sort(host, 1, true);
        row(host, 1, R.id.list_discovery_item_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(3, count());

        row(host, 1, R.id.list_discovery_item_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> count() == 2 && ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.message_confirm_discovery_deleted), ShadowToast.getTextOfLatestToast());
        until(() -> !titles(host).contains("Buckle"));
    }

    @Test
    public void rowOpensTheEditorWithItsDiscoveryAndItsPhotos() throws InterruptedException {
        threeFinds();
        Host host = start(3);
        sort(host, 1, true);
        row(host, 0, R.id.list_discovery_item_edit).performClick();
        Intent edit = shadowOf(host).getNextStartedActivity();
        assertEquals(EditDiscoveryActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("Anchor", ((Place) edit.getParcelableExtra("index_discovery")).title);

        row(host, 2, 0).performClick();
        assertEquals("Coin", ((Place) shadowOf(host).getNextStartedActivity().getParcelableExtra("index_discovery")).title);

        row(host, 0, R.id.list_discovery_item_image).performClick();
        Intent photos = shadowOf(host).getNextStartedActivity();
        assertArrayEquals(new String[]{"/pics/a.jpg"}, photos.getStringArrayExtra("INTENT_PARAMS_IMAGES_PATHS"));
    }

    private void launches(long count, long days) {
        String countKey = app.getString(R.string.preferences_rate_launch_count_key);
        String dateKey = app.getString(R.string.preferences_rate_date_first_launch_key);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putLong(countKey, count)
                .putLong(dateKey, System.currentTimeMillis() - days * 86_400_000L).commit();
    }

    @Test
    public void reviewComesDueAfterSevenDaysAndFourteenStartsThenStartsAgain() throws InterruptedException {
        launches(12, 8);
        assertNull(shadowOf(start(0)).getNextStartedActivity());
        launches(13, 6);
        assertNull(shadowOf(start(0)).getNextStartedActivity());

        launches(13, 8);
        Host host = start(0);
        until(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent review = shadowOf(host).getNextStartedActivity();
        assertEquals(PlayCoreDialogWrapperActivity.class.getName(), review.getComponent().getClassName());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(app, PlayCoreDialogWrapperActivity.class)));

        Robolectric.buildActivity(PlayCoreDialogWrapperActivity.class, review).setup();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        until(() -> prefs.getLong(app.getString(R.string.preferences_rate_launch_count_key), -1) == 0);
        assertTrue(System.currentTimeMillis() - prefs.getLong(app.getString(R.string.preferences_rate_date_first_launch_key), 0) < 60_000);
    }
}
