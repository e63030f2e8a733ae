/*
 * Robolectric tests of the session editor. Each test seeds the app database with raw SQL, starts
 * EditSessionActivity through start, drives the name field, the date and time buttons and the
 * discovery picker, and then checks either the saved rows or the errors shown. start stores the
 * activity and its EditSessionActivityFragment in fields that pick, toggle and the assertions read
 * afterwards, so it must run first. The helpers confirm each dialog and idle the main looper, and
 * until polls for results that arrive after a click has returned.
 */
package com.belbevan.apps.godetect.ui.session;

import data.repo.Singletons;

import static com.belbevan.apps.godetect.ui.metal.EditMetalActivityTest.name;
import static com.belbevan.apps.godetect.MainActivityTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.billing.PurchaseState;
import com.belbevan.apps.godetect.R;
import com.belbevan.apps.godetect.core.db.AppDatabase;
import com.belbevan.apps.godetect.ui.image.ImagesViewerPagerActivity;
import data.Trip;
import data.repo.DiscoveryRepository;
import data.repo.SessionRepository;

import java.util.Calendar;
import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The session editor, started as MainActivity's add action and SessionsFragment's edit start it. */
@RunWith(RobolectricTestRunner.class)
public class EditSessionActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by start and reused by the helpers. A second start in the same test replaces both
     * fields.
     */
    private EditSessionActivity activity;
    private EditSessionActivityFragment editor;

    @After
    public void reset() {
        Singletons.reset();
    }

    private void exec(String sql) {
        // Writes go straight through the open helper, so the rows exist before the screen loads
        // its lists.
        AppDatabase.getInstance(app).getOpenHelper().getWritableDatabase().execSQL(sql);
    }

    private void start(Trip session, int offered) throws InterruptedException {
        // The edit flag is true only when a session is passed, and only then are the session and
        // its index added.
        Intent intent = new Intent(app, EditSessionActivity.class).putExtra("isEdit_session", session != null);
        if (session != null) {
            intent.putExtra("session", session).putExtra("index_session", 0);
        }
        // setup() runs the activity through create, start and resume, so the fragment is attached
        // by the next line.
        activity = Robolectric.buildActivity(EditSessionActivity.class, intent).setup().get();
        editor = (EditSessionActivityFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_edit_session);
        // The offered discoveries fill after setup returns, so this waits for the expected count:
        // 3 for three seeded discoveries, 0 for none.
        until(() -> editor.discoveries.size() == offered);
    }

    private void pick(int button, int day, int hour) {
        activity.findViewById(button).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The year and month are fixed, so only the day and hour vary. For example, day 1 and hour
        // 9 give 1 May 2021 at 09:00.
        date.updateDate(2021, Calendar.MAY, day);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The time dialog is shown only after the date is confirmed, so the looper must idle
        // before the latest dialog is read again.
        ShadowLooper.idleMainLooper();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, 0);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Ticks the picker's rows (in visit-date order) and confirms. */
    private void toggle(int... rows) {
        activity.findViewById(R.id.session_add_discovery).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Idling first lets the dialog lay out its rows before they are clicked.
        ShadowLooper.idleMainLooper();
        for (int row : rows) {
            shadowOf(dialog).clickOnItem(row);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void sessionSavedWithTwoLinkedDiscoveriesThenOneUnlinked() throws Exception {
        // discovery_date sets the picker's row order: row 0 is Coin (1000), row 1 is Ring (2000)
        // and row 2 is Button (3000).
        exec("INSERT INTO discovery (discovery_id, name, discovery_date) VALUES (1, 'Coin', 1000), (2, 'Ring', 2000), (3, 'Button', 3000)");
        start(null, 3);
        ((EditText) activity.findViewById(R.id.session_edit_name)).setText("Field");
        pick(R.id.session_edit_start_date, 1, 9);
        pick(R.id.session_edit_end_date, 1, 12);
        // Ticking rows 0 and 1 links Coin and Ring, so ids 1 and 2 are expected under the new
        // session.
        toggle(0, 1);
        assertEquals(2, editor.linkedAdapter.getItemCount());
        activity.findViewById(R.id.btn_edit_discovery_save).performClick();
        // The first session saved into an empty table gets id 1. The save is awaited because the
        // rows appear only after the click returns.
        until(() -> "1,2".equals(name("SELECT group_concat(discovery_id) FROM discovery WHERE session_id = 1")));
        // The start is 09:00 and the end is 12:00 on the same day, so the gap of 10,800,000 ms
        // divided by 3,600,000 gives 3 hours.
        assertEquals("3", name("SELECT (end_date - start_date) / 3600000 FROM session WHERE session_id = 1"));

        Trip field = new Trip();
        field.id = 1;
        field.label = "Field";
        field.startDate = new Date(1000);
        field.endDate = new Date(2000);
        start(field, 3);
        // In edit mode the links already stored load after the offered list, so the two linked
        // rows are awaited separately.
        until(() -> editor.linkedAdapter.getItemCount() == 2);
        // Row 0 is Coin again, and unticking it leaves only Ring (id 2) linked to session 1.
        toggle(0);
        activity.findViewById(R.id.btn_edit_discovery_save).performClick();
        until(() -> "2".equals(name("SELECT group_concat(discovery_id) FROM discovery WHERE session_id = 1")));
    }

    @Test
    public void emptyOrDuplicateNameAndEndBeforeStartRefused() throws Exception {
        exec("INSERT INTO session (session_id, name) VALUES (4, 'Field')");
        // No discovery exists here, so zero are offered.
        start(null, 0);
        EditText field = activity.findViewById(R.id.session_edit_name);
        // Saving with an empty name sets the name error.
        activity.findViewById(R.id.btn_edit_discovery_save).performClick();
        assertEquals(app.getString(R.string.activity_edit_session_field_name_error), field.getError().toString());

        // The stored name is 'Field', so 'FIELD' being refused shows that the duplicate check
        // ignores case.
        field.setText("FIELD");
        pick(R.id.session_edit_start_date, 2, 9);
        // The end is 1 May at 12:00, a day before the 2 May 09:00 start, which sets the dates
        // error on the end button.
        pick(R.id.session_edit_end_date, 1, 12);
        activity.findViewById(R.id.btn_edit_discovery_save).performClick();
        assertEquals(app.getString(R.string.activity_edit_session_field_name_duplicate_error), field.getError().toString());
        assertEquals(app.getString(R.string.activity_edit_session_field_dates_error), ((TextView) activity.findViewById(R.id.session_edit_end_date)).getError().toString());
        // A refused save keeps the editor open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void linkedPhotosShownOnlyInTheProPack() throws Exception {
        exec("INSERT INTO session (session_id, name) VALUES (7, 'Beach'), (8, 'Wood')");
        // Only Coin, in session 7, has an image. Its path and name join into /pics/coin.jpg.
        exec("INSERT INTO discovery (discovery_id, name, session_id, discovery_date, image_path, image_name) VALUES (1, 'Coin', 7, 1000, '/pics/', 'coin.jpg'), (2, 'Ring', 8, 2000, null, null)");
        Trip beach = new Trip();
        beach.id = 7;
        beach.label = "Beach";
        // One discovery is awaited: Ring belongs to session 8.
        start(beach, 1);
        TextView link = activity.findViewById(R.id.label_session_view_photos);
        assertEquals(View.VISIBLE, link.getVisibility());
        // The link's text carries a ClickableSpan, and the test clicks it directly instead of the
        // view.
        ClickableSpan span = ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class)[0];

        // At level 2 the click shows the pro-only toast and starts no activity. Level 3 opens the
        // image viewer.
        PurchaseState.getInstance().level = 2;
        span.onClick(link);
        assertEquals(app.getString(R.string.purchase_option_pro_only), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        PurchaseState.getInstance().level = 3;
        span.onClick(link);
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagesViewerPagerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("/pics/coin.jpg", viewer.getStringArrayExtra("INTENT_PARAMS_IMAGES_PATHS")[0]);
    }
}
