package com.belbevan.apps.godetect.ui.preferences;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;
import androidx.preference.b_2;
import androidx.preference.e_2;

import app.billing.PurchaseState;
import app.billing.PurchaseUtils;

import com.belbevan.apps.godetect.MainActivity;
import com.belbevan.apps.godetect.R;
import com.belbevan.apps.godetect.ui.tool.RecoverToolActivity;

import dao.DiscoveryDaoImpl;
import dao.DiscoveryQueryCallable;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import data.repo.DiscoveryRepository;

import app.export.ExportFileCallback;
import app.export.ExportRunnable;

import app.PermissionUtils;

/**
 * Settings fragment.
 */
public class SettingsFragment extends b_2 {

    /**
     * A simple background threading executor.
     */
    public Executor backgroundExecutor = Executors.newSingleThreadExecutor();

    @Override
    public void f0(Bundle savedInstanceState) {
        super.f0(savedInstanceState);
        L0(true);
    }

    /**
     * Inflates R.xml.preferences and installs the result, or the nested screen named by rootKey,
     * as the manager's current screen. a0 must already be set, otherwise this throws before
     * anything is inflated.
     */
    @Override
    public void S0(Bundle savedInstanceState, String rootKey) {
        e_2 preferenceManager = this.a0;
        if (preferenceManager == null) {
            throw new RuntimeException("This should be called after super.onCreate.");
        }
        Context context = I();

        // The e flag is raised only for the span of inflation and the single editor apply below,
        // and is cleared again once both are done.
        preferenceManager.e = true;
        Preference screen;
        j1.f_2 inflater = new j1.f_2(context, preferenceManager);
        XmlResourceParser parser = context.getResources().getXml(R.xml.preferences);
        try {
            screen = inflater.c(parser, null);
        } finally {
            // Closed in finally so the XML resource is released even when inflation throws.
            parser.close();
        }
        // The root element of R.xml.preferences must be a PreferenceScreen; any other root fails
        // with ClassCastException here.
        PreferenceScreen preferenceScreen = (PreferenceScreen) screen;
        ((Preference) preferenceScreen).o(preferenceManager);
        SharedPreferences.Editor editor = preferenceManager.d;
        if (editor != null) {
            editor.apply();
        }
        preferenceManager.e = false;

        // A non-null rootKey must resolve to a nested PreferenceScreen. Anything else, null
        // included, fails the instanceof check and throws.
        if (rootKey != null) {
            Preference preference = preferenceScreen.D(rootKey);
            if (preference instanceof PreferenceScreen) {
                preferenceScreen = (PreferenceScreen) preference;
            } else {
                throw new IllegalArgumentException(
                        "Preference object with key " + rootKey + " is not a PreferenceScreen");
            }
        }

        e_2 preferenceManager1 = this.a0;
        PreferenceGroup preferenceScreen1 = preferenceManager1.g;
        // Captured before g is replaced, so the step below still knows whether the screen changed.
        boolean oldChanged = preferenceScreen1 != preferenceScreen;

        if (preferenceScreen1 != preferenceScreen) {
            // On the first call there is no previous screen, so r() runs only when one is being
            // replaced.
            if (preferenceScreen1 != null) {
                preferenceScreen1.r();
            }
            preferenceManager1.g = preferenceScreen;
        }

        // Only a changed, non-null screen sets c0. The hasMessages check keeps repeated calls from
        // queuing more than one message 1.
        if (oldChanged && preferenceScreen != null) {
            c0 = true;
            if (d0 && !f0.hasMessages(1)) {
                f0.obtainMessage(1).sendToTarget();
            }
        }
    }

    /**
     * The clear-cache, export and recovery-tool keys are consumed here and return true. Every
     * other key goes to the base class.
     */
    @Override
    public boolean i(Preference pref) {
        final String prefKey = pref.l;

        // Purge data cache.
        if (prefKey.equals(R().getString(R.string.preferences_cache_clear_cache_key))) {
            // Run task in the background.
            new ClearCacheTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            return true;
        }
        else if (prefKey.equals(R().getString(R.string.preferences_save_restore_export_key))) {
            // Export requires level 3. Any other level is sent to the store instead.
            if (PurchaseState.getInstance().level == 3) {
                if (I() != null) {
                    // Lets the user pick the destination document, suggested under the app name as
                    // plain text. The result arrives in filePickerLauncher.
                    Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TITLE, S(R.string.app_name));

                    try {
                        filePickerLauncher.a(intent, null);
                    }
                    catch (ActivityNotFoundException e) {
                        // With no document picker available, Android 10 and later only show a
                        // toast. Older versions open an in-app chooser, but only after
                        // read-storage permission is granted (request code 600).
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            // Alert.
                            if(I() != null) {
                                Toast.makeText(I(), R.string.fragment_recover_tool_save_error_open_document, Toast.LENGTH_SHORT).show();
                            }
                        }
                        else {
                            // Before Android 10.
                            // ask for permission if needed
                            if (PermissionUtils.checkPermission(G(),
                                    H,
                                    R().getString(R.string.message_permission_read_storage_error),
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    600,
                                    0)) {

                                j6.f_2 fileChooser = new j6.f_2(G());
                                fileChooser.f(true, false);
                                fileChooser.p = R.string.file_chooser_title;
                                fileChooser.q = R.string.file_chooser_confirm;
                                fileChooser.r = R.string.file_chooser_cancel;
                                fileChooser.m = new ExportFileCallback(this);
                                fileChooser.a();
                                fileChooser.d();
                            }
                        }
                    }
                }
            }
            else {
                if (PurchaseState.getInstance().level != 3) {
                    PurchaseUtils.openStore(G(), I(), R.string.purchase_option_pro_only, 0);
                }
            }
            // Consumed whether or not the export actually started.
            return true;
        }
        else if (prefKey.equals(R().getString(R.string.preferences_save_restore_start_key))) {
            // The recovery tool also requires level 3. Other levels get a toast instead of the
            // store.
            if (PurchaseState.getInstance().level == 3) {
                Q0(new Intent(G(), RecoverToolActivity.class));
            }
            else {
                if(I() != null) {
                    Toast.makeText(I(), R.string.purchase_option_pro_only, Toast.LENGTH_LONG).show();
                }
            }
            return true;
        }

        return super.i(pref);
    }

    /**
     * The file picker callback.
     */
    public c.c_2<Intent> filePickerLauncher = C0(new d.c_2(),
            new c.b_2<c.a_2>() {
                @Override
                public void a(c.a_2 result) {
                    // OK with a URI starts the export and cancel shows a toast. OK without data or
                    // without a URI does nothing.
                    if (result.b == Activity.RESULT_OK) {
                        Intent data = result.c;
                        if (data != null) {
                            Uri currentUri = data.getData();
                            if (currentUri != null) {
                                exportToUri(SettingsFragment.this, currentUri);
                            }
                        }
                    }
                    else if (result.b == Activity.RESULT_CANCELED) {
                        // Alert.
                        if(I() != null) {
                            Toast.makeText(I(), R.string.fragment_recover_tool_folder_path_empty, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

    /**
     * The clear cache background task.
     */
    public class ClearCacheTask extends AsyncTask<Void, Void, Boolean> {

        /**
         * Written on the worker thread and returned. onPostExecute uses the returned value, not
         * this field.
         */
        public boolean cleared;

        @Override
        public Boolean doInBackground(Void... params) {
            try {
                com.bumptech.glide.Glide glide = com.bumptech.glide.Glide.get(I());
                // The guard throws on the main thread. doInBackground runs off it, so the guard
                // passes here. Any failure ends as false.
                glide.clearDiskCache();
                cleared = true;
            } catch (Exception ex) {
                cleared = false;
            }

            return cleared;
        }

        @Override
        public void onPostExecute(Boolean cleared) {
            super.onPostExecute(cleared);
            // Only success is reported. A failed clear stays silent.
            if (cleared) {
                // Notification.
                Toast.makeText(G(), R().getString(R.string.message_preferences_clear_cache_success), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Export to the given destination file, on background thread.
     *
     * @param currentUri the destination file or folder.
     */
    public static void exportToUri(SettingsFragment fragment, Uri currentUri) {
        // Persistable write permission is taken first so the later background write still has
        // access, including after a restart.
        try {
            // retain permission across reboots
            fragment.F0().getContentResolver().takePersistableUriPermission(currentUri,
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            // When I() returns null nothing is exported and no message is shown.
            if (fragment.I() != null) {
                // export all
                DiscoveryDaoImpl dao = (DiscoveryDaoImpl) DiscoveryRepository.getInstance(fragment.G().getApplication()).dao;
                // Every discovery row, newest first by discovery_date.
                l1.j_2 sortQuery = l1.j_2.a("SELECT * FROM discovery ORDER BY discovery_date DESC", 0);
                CancellationSignal cancellationSignal = new CancellationSignal();
                i6.a_2 future = m1.d_2.a(dao.database, true,
                        new DiscoveryQueryCallable(dao, sortQuery, cancellationSignal), sortQuery, true,
                        cancellationSignal);

                ((r.a_2) future).b(new ExportRunnable(fragment, future, currentUri), fragment.backgroundExecutor);
            }
        } catch (Exception ex) {
            Toast.makeText(fragment.I(), R.string.notification_export_csv_error,
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * This screen hides search, sort and both filters. Every one of those items must be in the
     * menu, or findItem returns null and this throws.
     */
    @Override
    public void g0(Menu menu, MenuInflater inflater) {
        // find the search.
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search)
                .getActionView();

        // hide search bar
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchItem.setVisible(false);
        searchView.setVisibility(View.GONE);

        // hide sort item.
        MenuItem sortItem = menu.findItem(R.id.action_sort);
        sortItem.setVisible(false);

        // hide filter item.
        MenuItem categoryFilterItem = menu.findItem(R.id.action_filter_category);
        categoryFilterItem.setVisible(false);
        MenuItem trackFilterItem = menu.findItem(R.id.action_filter_tracks);
        trackFilterItem.setVisible(false);

        MainActivity.setupNewsAndHelpMenuItems(this, menu);
    }
}
