package com.belbevan.apps.godetect.ui.home;

import data.repo.Singletons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;

import app.dialog.NewsDialogFragment;
import app.dialog.SelectCategoryDialogFragment;
import com.belbevan.apps.godetect.R;
import com.belbevan.apps.godetect.core.db.AppDatabase;
import com.google.android.gms.maps.internal.InMemoryMap;
import com.google.android.gms.maps.model.LatLng;
import data.TimedItem;
import data.repo.CategoryRepository;
import data.repo.DiscoveryRepository;
import data.repo.GpsRepository;
import data.repo.TrackRepository;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /** Hosts the home map as the nav host would, passing the dialogs' answers on to it. */
    public static class Host extends AppCompatActivity
            implements NewsDialogFragment.NewsDialogListener, SelectCategoryDialogFragment.CategorySelectListener {
        HomeFragment home;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            home = new HomeFragment();
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        }

        public void onPositiveClicked(DialogFragment dlg, int titleResId) {
            home.onPositiveClicked(dlg, titleResId);
        }

        public void onDoNotShowAgainClicked(DialogFragment dlg, int titleResId) {
            home.onDoNotShowAgainClicked(dlg, titleResId);
        }

        public void onCategorySelected(DialogFragment dlg, TimedItem category) {
            home.onCategorySelected(dlg, category);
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

    private void discovery(String name, double lat, double lng, Long category) {
        sql("INSERT INTO discovery (name, latitude, longitude, category_id) VALUES (?, ?, ?, ?)", name, lat, lng, category);
    }

    private Host start(int markers) throws InterruptedException {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        until(() -> host.home.map != null && map(host).markers.size() == markers);
        return host;
    }

    private static InMemoryMap map(Host host) {
        return (InMemoryMap) host.home.map.a;
    }

    private static NewsDialogFragment news(Host host) {
        ShadowLooper.idleMainLooper();
        return (NewsDialogFragment) host.getSupportFragmentManager().findFragmentByTag("NEWS_DIALOG_FRAGMENT");
    }

    private static Menu menu(Host host) {
        Menu menu = new MenuBuilder(host);
        host.getMenuInflater().inflate(R.menu.main, menu);
        host.home.onCreateOptionsMenu(menu, host.getMenuInflater());
        return menu;
    }

    @Test
    public void discoveriesShowAsMarkersWithTheirCount() throws InterruptedException {
        discovery("Coin", 1.5, 2.5, null);
        discovery("Ring", -3.0, 4.0, null);
        Host host = start(2);
        Set<LatLng> positions = new HashSet<>();
        map(host).markers.forEach(marker -> positions.add(marker.position));
        assertEquals(new HashSet<>(Arrays.asList(new LatLng(1.5, 2.5), new LatLng(-3.0, 4.0))), positions);
        assertEquals("2 discoveries", ((TextView) host.findViewById(R.id.home_sumup)).getText().toString());
    }

    @Test
    public void categoryFilterAndSearchNarrowTheMarkers() throws InterruptedException {
        sql("INSERT INTO category (category_id, name) VALUES (1, 'Coins'), (2, 'Jewels')");
        discovery("Roman coin", 1.0, 1.0, 1L);
        discovery("Gold ring", 2.0, 2.0, 2L);
        discovery("Silver ring", 3.0, 3.0, 2L);
        Host host = start(3);
        Menu menu = menu(host);
        until(() -> host.home.categories.size() == 2);

        host.home.onOptionsItemSelected(menu.findItem(R.id.action_filter_category));
        ShadowLooper.idleMainLooper();
        SelectCategoryDialogFragment dialog = (SelectCategoryDialogFragment) host.getSupportFragmentManager()
                .findFragmentByTag("SELECT_CATEGORY_DIALOG_FRAGMENT");
        RadioGroup group = dialog.getDialog().findViewById(R.id.radioSelectCategory);
        for (int i = 0; i < group.getChildCount(); i++) {
            if (((RadioButton) group.getChildAt(i)).getText().toString().equals("Jewels")) {
                group.getChildAt(i).performClick();
            }
        }
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, map(host).markers.size());
        assertEquals("2 discoveries", ((TextView) host.findViewById(R.id.home_sumup)).getText().toString());

        ((SearchView) menu.findItem(R.id.action_search).getActionView()).setQuery("Silver", false);
        assertEquals(1, map(host).markers.size());
        assertEquals(new LatLng(3.0, 3.0), map(host).markers.get(0).position);
        assertEquals("1 discoveries", ((TextView) host.findViewById(R.id.home_sumup)).getText().toString());
    }

    @Test
    public void longPressOpensTheEditorThereUnderTheCapAndRefusesAtIt() throws InterruptedException {
        Host host = start(0);
        map(host).longPress(new LatLng(45.5, 6.25));
        until(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals("com.belbevan.apps.godetect.ui.discovery.EditDiscoveryActivity", started.getComponent().getClassName());
        assertEquals(45.5, started.getDoubleExtra("discovery_lat", 0), 0);
        assertEquals(6.25, started.getDoubleExtra("discovery_lng", 0), 0);

        for (int i = 0; i < 15; i++) {
            discovery("Find " + i, 1.0, 1.0, null);
        }
        map(host).longPress(new LatLng(45.5, 6.25));
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.purchase_limit_reach), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void trackFilterOpensTheStoreOnItsTabWhileUnpaid() throws InterruptedException {
        Host host = start(0);
        host.home.onOptionsItemSelected(menu(host).findItem(R.id.action_filter_tracks));
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals("com.belbevan.apps.godetect.ui.store.StoreActivity", started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("INTENT_PARAMS_CURRENT_INDEX_PAGER", 0));
    }

    @Test
    public void newsShowsOncePerVersionThenThePolicy() throws InterruptedException {
        Host host = start(0);
        NewsDialogFragment news = news(host);
        assertEquals(R.string.generic_message_news, news.titleResId);
        ((AlertDialog) news.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(R.string.generic_message_policy, news(host).titleResId);

        Host again = start(0);
        assertEquals(R.string.generic_message_policy, news(again).titleResId);
    }
}
