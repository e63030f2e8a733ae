/*
 * Robolectric tests that drive the track list through a started MainActivity and check the results
 * in the app database. Every step that saves, reloads or opens a dialog finishes later on the main
 * looper, so the tests idle the looper or poll with until before they assert. The main scenario
 * runs create, rename, search, sort, open and delete in that order on the same two tracks, and
 * each step relies on the rows and list order the step before it left. The helpers read a bound
 * row's title, run single-value SQL and fill in the name dialog.
 */
package com.belbevan.apps.godetect.ui.track;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevan.apps.godetect.MainActivity;
import com.belbevan.apps.godetect.MainActivityTest;
import com.belbevan.apps.godetect.R;
import com.belbevan.apps.godetect.core.db.AppDatabase;

import app.billing.PurchaseState;
import data.Route;
import data.repo.Singletons;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import static com.belbevan.apps.godetect.MainActivityTest.press;
import static com.belbevan.apps.godetect.MainActivityTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The track list opened from MainActivity's drawer; names typed for a track end in MainActivity, which saves them. */
@RunWith(RobolectricTestRunner.class)
public class TracksFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void reset() {
        // Runs after every test so that the purchase flag and the database and repository
        // instances of this test are not reused by the next one.
        Singletons.reset();
    }

    private static String title(TracksFragment tracks, int position) {
        // Works only for rows that are laid out now: findViewHolderForAdapterPosition gives null
        // for a position with no bound holder, and this line would then throw a
        // NullPointerException.
        return row(tracks, position).titleView.getText().toString();
    }

    private static TrackListAdapter.TrackViewHolder row(TracksFragment tracks, int position) {
        return (TrackListAdapter.TrackViewHolder) tracks.recyclerView.findViewHolderForAdapterPosition(position);
    }

    private String query(String sql) {
        try (Cursor c = AppDatabase.getInstance(app).getOpenHelper().getReadableDatabase().query(sql)) {
            // Reads the first column of the first row only. Callers pass aggregates such as COUNT
            // or group_concat, which return exactly one row even when the table is empty; an empty
            // result would make getString throw.
            c.moveToFirst();
            return c.getString(0);
        }
    }

    /** Types the name into the open name dialog and presses OK. */
    private static void enter(FragmentManager manager, String name) {
        // Idling first lets the dialog fragment's pending transaction commit; otherwise
        // findFragmentByTag finds nothing yet.
        ShadowLooper.idleMainLooper();
        // The same tag serves both the new-track dialog and the rename dialog, so one helper
        // covers both.
        AlertDialog input = (AlertDialog) ((DialogFragment) manager.findFragmentByTag("INPUT_TEXT_DIALOG_FRAGMENT")).getDialog();
        ((TextView) input.findViewById(R.id.txInputEdit)).setText(name);
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The OK click posts its work to the main looper; idling again lets the name reach
        // MainActivity before the caller starts polling.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void everyRowOfALongListShowsItsTrack() {
        TrackListAdapter adapter = new TrackListAdapter(app, null);
        // 667 tracks make position 666 the last one, far past anything a screen would lay out.
        for (int i = 0; i < 667; i++) {
            Route track = new Route();
            track.label = "Track " + i;
            adapter.items.add(track);
        }
        // The holder is created and bound by hand with a bare FrameLayout as parent, so no layout
        // pass or RecyclerView is involved.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new android.widget.FrameLayout(app), adapter.getItemViewType(666));
        adapter.onBindViewHolder(row, 666);
        assertEquals("Track 666", ((TrackListAdapter.TrackViewHolder) row).titleView.getText().toString());
    }

    @Test
    public void unpaidTheListOpensTheStoreOnThePathTab() throws InterruptedException {
        // No purchase flag is set here, so opening the tracks screen redirects to the store.
        MainActivity activity = MainActivityTest.start();
        TracksFragment tracks = MainActivityTest.open(activity, R.id.nav_tracks);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.belbevan.apps.godetect.ui.store.StoreActivity", started.getComponent().getClassName());
        // Index 2 selects the store's third pager page. The default of 0 would be returned if the
        // extra were missing, so the assertion would fail then.
        assertEquals(2, started.getIntExtra("INTENT_PARAMS_CURRENT_INDEX_PAGER", 0));
        ShadowLooper.idleMainLooper();
        // Once the looper runs, the list's only child is the placeholder row, whose
        // ButtonAddEntity shows the path-only purchase text in place of a track.
        TextView empty = tracks.recyclerView.getChildAt(0).findViewById(R.id.ButtonAddEntity);
        assertEquals(app.getString(R.string.purchase_option_gpath_only), empty.getText().toString());
    }

    @Test
    public void aTrackIsCreatedRenamedSearchedSortedOpenedAndDeletedWithItsPoints() throws InterruptedException {
        // Must be set before MainActivity starts; otherwise the list sends the user to the store
        // as in the unpaid test.
        PurchaseState.getInstance().pathPurchased = true;
        MainActivity activity = MainActivityTest.start();
        TracksFragment tracks = MainActivityTest.open(activity, R.id.nav_tracks);
        for (String name : new String[] {"Beach", "abbey"}) {
            press(activity, R.id.action_add_track);
            enter(activity.getSupportFragmentManager(), name);
            // Saving is asynchronous, and the success toast is the signal that it finished.
            // Resetting the toasts keeps the second wait from matching the first track's toast.
            until(() -> app.getString(R.string.message_edit_track_save_success).equals(ShadowToast.getTextOfLatestToast()));
            ShadowToast.reset();
        }
        // The table holds Beach before abbey while the list below shows abbey first, so the list
        // order is not the insertion order.
        assertEquals("Beach,abbey", query("SELECT group_concat(name) FROM gps_track"));
        // The adapter refreshes separately from the save, so its size is polled as well.
        until(() -> tracks.adapter.items.size() == 2);
        assertEquals("abbey", title(tracks, 0));
        assertEquals("Beach", title(tracks, 1));
        // Beach's id is kept to prove that the rename, the open and the delete all act on this
        // same row.
        long beach = tracks.adapter.items.get(1).id;

        // rename: the dialog opens on the name, MainActivity updates the same track
        row(tracks, 1).renameButton.performClick();
        // Lets the rename dialog fragment attach before it is looked up.
        ShadowLooper.idleMainLooper();
        DialogFragment input = (DialogFragment) tracks.getParentFragmentManager().findFragmentByTag("INPUT_TEXT_DIALOG_FRAGMENT");
        assertEquals("Beach", ((TextView) input.getDialog().findViewById(R.id.txInputEdit)).getText().toString());
        enter(tracks.getParentFragmentManager(), "Castle");
        // editedRoute going back to null marks that MainActivity is done with the track being
        // renamed. The label check waits for the adapter to reload.
        until(() -> activity.billingViewModel.editedRoute == null && "Castle".equals(tracks.adapter.items.get(1).label));
        // The update toast differs from the insert toast, so this shows the rename took the update
        // path.
        assertEquals(app.getString(R.string.message_edit_track_update_success), ShadowToast.getTextOfLatestToast());
        assertEquals("Castle,abbey", query("SELECT group_concat(name) FROM gps_track"));
        // The id is unchanged, so the row was updated in place and not replaced by a new one.
        assertEquals(beach, tracks.adapter.items.get(1).id);

        // search
        SearchView search = (SearchView) ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).getActionView();
        // With submit set to false, setQuery still fires the text listener, so the list filters as
        // the text is typed. 'cas' matches Castle despite the capital C and does not match abbey.
        search.setQuery("cas", false);
        until(() -> tracks.adapter.items.size() == 1);
        // An empty query brings back the full list.
        search.setQuery("", false);
        until(() -> tracks.adapter.items.size() == 2);

        // sort by name descending
        press(activity, R.id.action_sort);
        // The sort dialog is a platform AlertDialog, which is why ShadowAlertDialog finds it here
        // while the name dialog above is reached through its fragment.
        android.app.AlertDialog sort = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(sort).clickOnItem(1);
        sort.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Castle moves from position 1 to position 0, so the chosen order differs from the default
        // one.
        assertEquals("Castle", title(tracks, 0));
        // The header names the active sort with the same array entry that was clicked.
        assertTrue(tracks.headerText.getText().toString().contains(app.getResources().getStringArray(R.array.dialog_sort_tracks_choices_array)[1]));

        // open on the trace screen
        row(tracks, 0).editButton.performClick();
        // The trace screen is started for a result, so it is read from
        // getNextStartedActivityForResult and not from getNextStartedActivity.
        Intent trace = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.belbevan.apps.godetect.ui.traces.TraceActivity", trace.getComponent().getClassName());
        // The parcelled Route carries Beach's id, which is the track now named Castle.
        assertEquals(beach, ((Route) trace.getParcelableExtra("track_object")).id);

        // delete, with its points
        AppDatabase.getInstance(app).getOpenHelper().getWritableDatabase().execSQL(
                "INSERT INTO gps_point (latitude, longitude, color_in_hex, gps_track_id, track_session_uuid) VALUES (1, 1, 0, ?, 1)", new Object[]{beach});
        // The point inserted above belongs to Beach's id. The delete button first asks for
        // confirmation, and the positive button runs the deletion.
        row(tracks, 0).deleteButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> tracks.adapter.items.size() == 1);
        assertEquals(app.getString(R.string.message_confirm_track_deleted), ShadowToast.getTextOfLatestToast());
        assertEquals("abbey", query("SELECT group_concat(name) FROM gps_track"));
        // No gps_point rows remain, so the track's points were removed together with it.
        assertEquals("0", query("SELECT COUNT(*) FROM gps_point"));
    }
}
