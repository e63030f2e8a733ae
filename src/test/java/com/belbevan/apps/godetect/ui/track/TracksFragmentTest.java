package com.belbevan.apps.godetect.ui.track;

import data.repo.Singletons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;

import app.billing.PurchaseState;
import app.dialog.InputTextDialogFragment;
import com.belbevan.apps.godetect.R;
import com.belbevan.apps.godetect.core.db.AppDatabase;
import data.Route;
import data.repo.GpsRepository;
import data.repo.TrackRepository;

import java.util.Date;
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

/**
 * The track list as the nav host shows it. Creating and renaming end in MainActivity's
 * onInputTextEntered, which runs the repository's insert and update tasks: here the test runs
 * those tasks as it does.
 */
@RunWith(RobolectricTestRunner.class)
public class TracksFragmentTest {

    public static class Host extends AppCompatActivity implements InputTextDialogFragment.InputTextListener {
        TracksFragment tracks;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            tracks = new TracksFragment();
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, tracks).commitNow();
        }

        public void onInputTextEntered(InputTextDialogFragment dlg, String inputText) {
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

    private String title(Host host, int position) {
        TrackListAdapter.TrackViewHolder row = (TrackListAdapter.TrackViewHolder)
                host.tracks.recyclerView.findViewHolderForAdapterPosition(position);
        return row.titleView.getText().toString();
    }

    private int points() {
        try (Cursor c = AppDatabase.getInstance(app).getOpenHelper().getReadableDatabase().query("SELECT COUNT(*) FROM gps_point")) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    /** Saves a new track as MainActivity does once its name is typed. */
    private long[] insert(String name) throws InterruptedException {
        Route route = new Route();
        route.date = new Date();
        route.label = name;
        long[] id = {-1};
        new TrackRepository.TrackInsertTask(TrackRepository.getInstance(app).trackDao, new TrackRepository.TrackCallbackAdapter() {
            @Override
            public void onDeleted(long newId, boolean ok) {
                id[0] = newId;
            }
        }).execute(route);
        until(() -> id[0] > 0);
        return id;
    }

    @Test
    public void unpaidTheListOpensTheStoreOnThePathTab() throws InterruptedException {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals("com.belbevan.apps.godetect.ui.store.StoreActivity", started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("INTENT_PARAMS_CURRENT_INDEX_PAGER", 0));
        ShadowLooper.idleMainLooper();
        TextView empty = host.tracks.recyclerView.getChildAt(0).findViewById(R.id.ButtonAddEntity);
        assertEquals(app.getString(R.string.purchase_option_gpath_only), empty.getText().toString());
    }

    @Test
    public void aTrackIsListedRenamedSearchedSortedOpenedAndDeletedWithItsPoints() throws InterruptedException {
        PurchaseState.getInstance().pathPurchased = true;
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        long beach = insert("Beach")[0];
        insert("abbey");
        until(() -> host.tracks.adapter.items.size() == 2);
        assertEquals("abbey", title(host, 0));
        assertEquals("Beach", title(host, 1));

        // rename: the dialog opens on the name, the track is kept for MainActivity's update
        ((TrackListAdapter.TrackViewHolder) host.tracks.recyclerView.findViewHolderForAdapterPosition(1)).renameButton.performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment input = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("INPUT_TEXT_DIALOG_FRAGMENT");
        assertEquals("Beach", ((TextView) input.getDialog().findViewById(R.id.txInputEdit)).getText().toString());
        Route edited = new androidx.lifecycle.ViewModelProvider(host).get(viewmodel.BillingViewModel.class).editedRoute;
        edited.label = "Castle";
        new TrackRepository.TrackUpdateTask(TrackRepository.getInstance(app).trackDao, null).execute(edited);
        until(() -> "Castle".equals(host.tracks.adapter.items.get(1).label));
        assertEquals(beach, host.tracks.adapter.items.get(1).timestamp);

        // search
        Menu menu = new MenuBuilder(host);
        host.getMenuInflater().inflate(R.menu.main, menu);
        host.tracks.onCreateOptionsMenu(menu, host.getMenuInflater());
        ((SearchView) menu.findItem(R.id.action_search).getActionView()).setQuery("cas", false);
        until(() -> host.tracks.adapter.items.size() == 1);
        ((SearchView) menu.findItem(R.id.action_search).getActionView()).setQuery("", false);
        until(() -> host.tracks.adapter.items.size() == 2);

        // sort by name descending
        host.tracks.onOptionsItemSelected(menu.findItem(R.id.action_sort));
        AlertDialog sort = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(sort).clickOnItem(1);
        sort.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Castle", title(host, 0));
        assertTrue(host.tracks.headerText.getText().toString().contains(app.getResources().getStringArray(R.array.dialog_sort_tracks_choices_array)[1]));

        // open on the trace screen
        ((TrackListAdapter.TrackViewHolder) host.tracks.recyclerView.findViewHolderForAdapterPosition(0)).editButton.performClick();
        Intent trace = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals("com.belbevan.apps.godetect.ui.traces.TraceActivity", trace.getComponent().getClassName());
        assertEquals(beach, ((Route) trace.getParcelableExtra("track_object")).timestamp);

        // delete, with its points
        AppDatabase.getInstance(app).getOpenHelper().getWritableDatabase().execSQL(
                "INSERT INTO gps_point (latitude, longitude, color_in_hex, gps_track_id, track_session_uuid) VALUES (1, 1, 0, ?, 1)", new Object[]{beach});
        ((TrackListAdapter.TrackViewHolder) host.tracks.recyclerView.findViewHolderForAdapterPosition(0)).deleteButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> host.tracks.adapter.items.size() == 1);
        assertEquals(app.getString(R.string.message_confirm_track_deleted), ShadowToast.getTextOfLatestToast());
        assertEquals(0, points());
    }
}
