package com.belbevan.apps.godetect.ui.preferences;

import data.repo.Singletons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.preference.ListPreference;

import app.billing.PurchaseState;
import com.belbevan.apps.godetect.R;
import com.belbevan.apps.godetect.core.db.AppDatabase;
import com.belbevan.apps.godetect.ui.discovery.EditDiscoveryActivity;
import com.belbevan.apps.godetect.ui.store.StoreActivity;
import com.belbevan.apps.godetect.ui.tool.RecoverToolActivity;
import data.repo.DiscoveryRepository;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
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
public class SettingsFragmentTest {

    /** Hosts the settings as the nav host would. */
    public static class Host extends AppCompatActivity {
        SettingsFragment settings;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            settings = new SettingsFragment();
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, settings).commitNow();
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

    private Host start() {
        return Robolectric.buildActivity(Host.class).setup().get();
    }

    private static void press(Host host, int key) {
        host.settings.findPreference(host.getString(key)).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aChangedUnitIsKeptAndShownByTheDiscoveryEditor() {
        Host host = start();
        press(host, R.string.preferences_units_weight_key);
        DialogFragment dialog = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("androidx.preference.PreferenceFragment.DIALOG");
        ((AlertDialog) dialog.getDialog()).getListView().performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();
        assertEquals("oz", ((ListPreference) host.settings.findPreference(host.getString(R.string.preferences_units_weight_key))).getValue());

        Activity editor = Robolectric.buildActivity(EditDiscoveryActivity.class, new Intent(app, EditDiscoveryActivity.class)).setup().get();
        assertEquals("oz", ((TextView) editor.findViewById(R.id.label_edit_discovery_weight_unit)).getText().toString());
    }

    @Test
    public void exportAndBackupNeedTheProPack() {
        Host host = start();
        press(host, R.string.preferences_save_restore_export_key);
        assertEquals(StoreActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertEquals(app.getString(R.string.purchase_option_pro_only), ShadowToast.getTextOfLatestToast());

        press(host, R.string.preferences_save_restore_start_key);
        assertNull(shadowOf(host).getNextStartedActivity());

        PurchaseState.getInstance().level = 3;
        press(host, R.string.preferences_save_restore_start_key);
        assertEquals(RecoverToolActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void exportWritesTheDiscoveriesAsCsvToTheChosenDocument() throws Exception {
        PurchaseState.getInstance().level = 3;
        AppDatabase.getInstance(app).getOpenHelper().getWritableDatabase().execSQL(
                "INSERT INTO discovery (name, comment, discovery_date) VALUES ('Denier', 'près du pont', 2000), ('Bague', NULL, 3000), ('Fibule', NULL, 1000)");
        Host host = start();
        File csv = File.createTempFile("export", ".csv");

        press(host, R.string.preferences_save_restore_export_key);
        Intent create = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.getAction());
        shadowOf(host).receiveResult(create, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(csv)));

        until(() -> app.getString(R.string.notification_export_csv_succes).equals(ShadowToast.getTextOfLatestToast()));
        List<String> lines = Files.readAllLines(csv.toPath(), StandardCharsets.ISO_8859_1);
        assertEquals(4, lines.size());
        assertEquals(app.getString(R.string.activity_edit_discovery_field_name).replaceAll("\\*|:", "").trim(), lines.get(0).split(";")[0]);
        assertEquals("Bague", lines.get(1).split(";")[0]);
        assertEquals("Denier", lines.get(2).split(";")[0]);
        assertEquals("près du pont", lines.get(2).split(";")[2]);
        assertEquals("Fibule", lines.get(3).split(";")[0]);
    }

    @Test
    public void clearingTheImageCacheReportsSuccess() throws Exception {
        Host host = start();
        press(host, R.string.preferences_cache_clear_cache_key);
        until(() -> app.getString(R.string.message_preferences_clear_cache_success).equals(ShadowToast.getTextOfLatestToast()));
    }
}
