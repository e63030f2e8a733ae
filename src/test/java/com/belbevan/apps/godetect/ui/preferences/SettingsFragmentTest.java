/*
 * Checks the settings screen opened from MainActivity's drawer. A changed weight unit must be kept
 * and shown by the discovery editor, and export and backup are gated by the purchase level. Export
 * must write the discoveries to a chosen document as semicolon-separated lines, and clearing the
 * image cache must toast success unless the activity is destroyed before the result is shown.
 * Preferences are found by their key strings and clicked, and the main looper is idled after each
 * click.
 */
package com.belbevan.apps.godetect.ui.preferences;

import data.repo.Singletons;

import static com.belbevan.apps.godetect.MainActivityTest.launch;
import static com.belbevan.apps.godetect.MainActivityTest.open;
import static com.belbevan.apps.godetect.MainActivityTest.shown;
import static com.belbevan.apps.godetect.MainActivityTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.preference.ListPreference;

import app.billing.PurchaseState;
import com.belbevan.apps.godetect.MainActivity;
import com.belbevan.apps.godetect.MainActivityTest;
import com.belbevan.apps.godetect.R;
import com.belbevan.apps.godetect.core.db.AppDatabase;
import com.belbevan.apps.godetect.ui.discovery.EditDiscoveryActivity;
import com.belbevan.apps.godetect.ui.store.StoreActivity;
import com.belbevan.apps.godetect.ui.tool.RecoverToolActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void reset() {
        Singletons.reset();
    }

    /** Starts the app and opens the settings from the drawer. */
    private static MainActivity start() throws InterruptedException {
        // launch returns the activity controller, and get gives the activity it built.
        MainActivity host = launch().get();
        open(host, R.id.nav_settings);
        return host;
    }

    private static SettingsFragment settings(MainActivity host) {
        // shown gives the fragment the host displays, typed here as SettingsFragment.
        return shown(host);
    }

    /**
     * The looper is idled after the click so that the dialog, toast or started activity it causes
     * is in place.
     */
    private static void press(MainActivity host, int key) {
        settings(host).findPreference(host.getString(key)).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aChangedUnitIsKeptAndShownByTheDiscoveryEditor() throws InterruptedException {
        MainActivity host = start();
        press(host, R.string.preferences_units_weight_key);
        // The list preference's dialog sits under the androidx preference dialog tag; clicking its
        // second entry picks oz.
        DialogFragment dialog = (DialogFragment) settings(host).getParentFragmentManager().findFragmentByTag("androidx.preference.PreferenceFragment.DIALOG");
        ((AlertDialog) dialog.getDialog()).getListView().performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();
        assertEquals("oz", ((ListPreference) settings(host).findPreference(host.getString(R.string.preferences_units_weight_key))).getValue());

        MainActivityTest.press(host, R.id.action_add_discovery);
        // The intent started by the add action is used to build the editor, which must then label
        // the weight in oz.
        Activity editor = Robolectric.buildActivity(EditDiscoveryActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("oz", ((TextView) editor.findViewById(R.id.label_edit_discovery_weight_unit)).getText().toString());
    }

    /**
     * While unpaid, export starts StoreActivity with the pro-only toast and backup starts nothing;
     * at level 3 backup starts RecoverToolActivity.
     */
    @Test
    public void exportAndBackupNeedTheProPack() throws InterruptedException {
        MainActivity host = start();
        press(host, R.string.preferences_save_restore_export_key);
        assertEquals(StoreActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertEquals(app.getString(R.string.purchase_option_pro_only), ShadowToast.getTextOfLatestToast());

        press(host, R.string.preferences_save_restore_start_key);
        assertNull(shadowOf(host).getNextStartedActivity());

        PurchaseState.getInstance().level = 3;
        press(host, R.string.preferences_save_restore_start_key);
        assertEquals(RecoverToolActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * At level 3, export asks for a document with ACTION_CREATE_DOCUMENT and writes a header plus
     * one line per discovery, latest date first: Bague at 3000, Denier at 2000, Fibule at 1000.
     */
    @Test
    public void exportWritesTheDiscoveriesAsCsvToTheChosenDocument() throws Exception {
        PurchaseState.getInstance().level = 3;
        // The comment holds an accented letter, and the file is read back as ISO-8859-1 below.
        AppDatabase.getInstance(app).getOpenHelper().getWritableDatabase().execSQL(
                "INSERT INTO discovery (name, comment, discovery_date) VALUES ('Denier', 'près du pont', 2000), ('Bague', NULL, 3000), ('Fibule', NULL, 1000)");
        MainActivity host = start();
        File csv = File.createTempFile("export", ".csv");

        press(host, R.string.preferences_save_restore_export_key);
        Intent create = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.getAction());
        // The request is answered with a file uri to the temporary file.
        shadowOf(host).receiveResult(create, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(csv)));

        // The file is written after the result arrives, so the test waits for the success toast.
        until(() -> app.getString(R.string.notification_export_csv_succes).equals(ShadowToast.getTextOfLatestToast()));
        List<String> lines = Files.readAllLines(csv.toPath(), StandardCharsets.ISO_8859_1);
        assertEquals(4, lines.size());
        // A limit of -1 keeps trailing empty fields, so a line whose last columns are empty still
        // counts every column.
        String[] header = lines.get(0).split(";", -1);
        assertEquals(lines.get(2).split(";", -1).length, header.length);
        int[] headings = {R.string.activity_edit_discovery_field_name, R.string.activity_edit_discovery_field_date,
                R.string.activity_edit_discovery_field_comment, R.string.activity_edit_metal_field_name};
        for (int i = 0; i < headings.length; i++) {
            // Each heading is the field label with asterisks and colons removed and then trimmed;
            // name, date and comment take columns 0 to 2, and the metal name takes the last
            // column.
            assertEquals(app.getString(headings[i]).replaceAll("\\*|:", "").trim(), header[i < 3 ? i : header.length - 1]);
        }
        assertEquals("Bague", lines.get(1).split(";")[0]);
        assertEquals("Denier", lines.get(2).split(";")[0]);
        assertEquals("près du pont", lines.get(2).split(";")[2]);
        assertEquals("Fibule", lines.get(3).split(";")[0]);
    }

    @Test
    public void clearingTheImageCacheReportsSuccess() throws Exception {
        ActivityController<MainActivity> controller = launch();
        MainActivity host = controller.get();
        open(host, R.id.nav_settings);
        press(host, R.string.preferences_cache_clear_cache_key);
        until(() -> app.getString(R.string.message_preferences_clear_cache_success).equals(ShadowToast.getTextOfLatestToast()));

        // cleared again, and the app left before the result comes back
        ShadowToast.reset();
        // From here, any AsyncTask runs on its own thread and is joined before execute returns, so
        // only the result posted to the main looper is left pending.
        ShadowPausedAsyncTask.overrideExecutor(work -> {
            Thread worker = new Thread(work);
            worker.start();
            try {
                worker.join();
            } catch (InterruptedException e) {
                // An interrupted join fails the test.
                throw new AssertionError(e);
            }
        });
        settings(host).findPreference(app.getString(R.string.preferences_cache_clear_cache_key)).performClick();
        // The activity is destroyed before the looper runs the pending result.
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
        // No toast may appear once the activity is gone.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
