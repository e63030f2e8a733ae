/*
 * Shows the app's preference screen and acts on three preference taps: clearing the image disk
 * cache on a background task, exporting the discovery list to a file the user picks, and opening
 * the recovery tool. Export and recovery run only when PurchaseState reports level 3; at other
 * levels a store page or a notice is shown instead. Export first tries the system create-document
 * picker through filePickerLauncher, whose result feeds exportToUri; if no app can handle that
 * picker, devices before Android 10 fall back to a storage permission check and a
 * FileChooserDialog. exportToUri queues a query task and then an ExportRunnable on
 * backgroundExecutor, which as created runs them one after the other on one thread.
 */
package com.belbevan.apps.godetect.ui.preferences;


import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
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

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.SearchView;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.room.RoomSQLiteQuery;

import app.billing.PurchaseState;
import app.billing.PurchaseUtils;

import com.belbevan.apps.godetect.MainActivity;
import com.belbevan.apps.godetect.R;
import com.belbevan.apps.godetect.ui.tool.RecoverToolActivity;
import com.google.android.material.snackbar.Snackbar;

import app.dao.DiscoveryDaoImpl;
import app.dao.DiscoveryDetailsListQuery;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import data.repo.DiscoveryRepository;

import app.export.ExportFileCallback;
import app.export.ExportRunnable;

import app.PermissionUtils;

import dialog.buttons.FileChooserDialog;

/**
 * Settings fragment.
 */
public class SettingsFragment extends PreferenceFragmentCompat {

    /**
     * A simple background threading executor.
     */
    public Executor backgroundExecutor = Executors.newSingleThreadExecutor();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the framework never calls onCreateOptionsMenu below, and the list-only
        // actions would stay visible on the settings screen.
        setHasOptionsMenu(true);
    }

    /**
     * Inflates R.xml.preferences and installs the result, or the nested screen named by rootKey,
     * as the manager's current screen.
     */
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.preferences, rootKey);
    }

    @Override
    public boolean onPreferenceTreeClick(Preference pref) {
        // Each branch compares the key with a string resource. A handled tap returns true so
        // super's default handling is skipped, and unmatched keys fall through to super.
        final String prefKey = pref.getKey();

        // Purge data cache.
        if (prefKey.equals(getResources().getString(R.string.preferences_cache_clear_cache_key))) {
            // Run task in the background.
            new ClearCacheTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            return true;
        }
        else if (prefKey.equals(getResources().getString(R.string.preferences_save_restore_export_key))) {
            // Export is offered only when the purchase level is exactly 3; any other level opens
            // the store with the pro-only message.
            if (PurchaseState.getInstance().level == 3) {
                if (getContext() != null) {
                    // Asks the system picker to create a new plain-text document and suggests the
                    // app name as its file name; the chosen URI comes back through
                    // filePickerLauncher.
                    Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TITLE, getString(R.string.app_name));

                    try {
                        // ActivityNotFoundException means no app on the device handles document
                        // creation, which selects the fallbacks below.
                        filePickerLauncher.launch(intent, null);
                    }
                    catch (ActivityNotFoundException e) {
                        // From Android 10 only an error toast is shown; the older path asks for
                        // read storage permission before offering folder browsing.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            // Alert.
                            if(getContext() != null) {
                                Toast.makeText(getContext(), R.string.fragment_recover_tool_save_error_open_document, Toast.LENGTH_SHORT).show();
                            }
                        }
                        else {
                            // Before Android 10.
                            // ask for permission if needed
                            if (PermissionUtils.checkPermission(getActivity(),
                                    getView(),
                                    getResources().getString(R.string.message_permission_read_storage_error),
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    600,
                                    Snackbar.LENGTH_LONG)) {

                                // Reached only when checkPermission reports the permission as
                                // granted; ExportFileCallback is given this fragment and receives
                                // the user's choice.
                                FileChooserDialog fileChooser = new FileChooserDialog(getActivity());
                                fileChooser.setSelectionMode(true, false);
                                fileChooser.titleResId = R.string.file_chooser_title;
                                fileChooser.confirmResId = R.string.file_chooser_confirm;
                                fileChooser.cancelResId = R.string.file_chooser_cancel;
                                fileChooser.chooserCallback = new ExportFileCallback(this);
                                fileChooser.build();
                                fileChooser.show();
                            }
                        }
                    }
                }
            }
            else {
                if (PurchaseState.getInstance().level != 3) {
                    PurchaseUtils.openStore(getActivity(), getContext(), R.string.purchase_option_pro_only, 0);
                }
            }
            return true;
        }
        else if (prefKey.equals(getResources().getString(R.string.preferences_save_restore_start_key))) {
            if (PurchaseState.getInstance().level == 3) {
                // The recovery tool needs the same level 3 as export, but other levels get a toast
                // here rather than the store.
                startActivity(new Intent(getActivity(), RecoverToolActivity.class));
            }
            else {
                if(getContext() != null) {
                    Toast.makeText(getContext(), R.string.purchase_option_pro_only, Toast.LENGTH_LONG).show();
                }
            }
            return true;
        }

        return super.onPreferenceTreeClick(pref);
    }

    /**
     * The file picker callback.
     */
    public ActivityResultLauncher<Intent> filePickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // Registered in a field initializer because registerForActivityResult must be
                    // called before the fragment is created. RESULT_OK with a document URI starts
                    // the export and a cancel shows a toast. Any other result code, or OK with no
                    // data or no URI, does nothing.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            Uri currentUri = data.getData();
                            if (currentUri != null) {
                                exportToUri(SettingsFragment.this, currentUri);
                            }
                        }
                    }
                    else if (result.getResultCode() == Activity.RESULT_CANCELED) {
                        // Alert.
                        if(getContext() != null) {
                            Toast.makeText(getContext(), R.string.fragment_recover_tool_folder_path_empty, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

    /**
     * The clear cache background task.
     */
    public class ClearCacheTask extends AsyncTask<Void, Void, Boolean> {

        /**
         * Written on the background thread by doInBackground and also returned as its result.
         */
        public boolean cleared;

        @Override
        public Boolean doInBackground(Void... params) {
            try {
                // Glide's disk cache clear must not run on the main thread, hence the task. Any
                // exception thrown here makes the result false.
                com.bumptech.glide.Glide glide = com.bumptech.glide.Glide.get(getContext());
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
            // Only success is reported, and only while the screen is shown. A failed clear stays
            // silent.
            if (cleared && getActivity() != null) {
                // Notification.
                Toast.makeText(getActivity(), getResources().getString(R.string.message_preferences_clear_cache_success), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Export to the given destination file, on background thread.
     *
     * @param currentUri the destination file or folder.
     */
    public static void exportToUri(SettingsFragment fragment, Uri currentUri) {
        // Any exception from the steps below, including a refused persistable grant or a failed
        // cast of the repository's dao, ends in the export error toast.
        try {
            // retain permission across reboots
            fragment.requireContext().getContentResolver().takePersistableUriPermission(currentUri,
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            // When getContext() returns null nothing is exported and no message is shown.
            if (fragment.getContext() != null) {
                // export all
                DiscoveryDaoImpl dao = (DiscoveryDaoImpl) DiscoveryRepository.getInstance(fragment.getActivity().getApplication()).dao;
                // Reads every discovery row, newest discovery_date first; 0 is the count of bind
                // arguments, since the SQL has none.
                RoomSQLiteQuery sortQuery = RoomSQLiteQuery.acquire("SELECT * FROM discovery ORDER BY discovery_date DESC", 0);
                CancellationSignal cancellationSignal = new CancellationSignal();
                // Wrapping the query in a FutureTask hands ExportRunnable the pending list as a
                // future rather than a finished result.
                FutureTask<Object> future = new FutureTask<Object>(
                        new DiscoveryDetailsListQuery(dao, sortQuery, cancellationSignal));

                // Order matters: with the single-thread executor created above, the query task
                // finishes before ExportRunnable starts.
                fragment.backgroundExecutor.execute(future); fragment.backgroundExecutor.execute(new ExportRunnable(fragment, future, currentUri));
            }
        } catch (Exception ex) {
            Toast.makeText(fragment.getContext(), R.string.notification_export_csv_error,
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * No menu is inflated here. The items must already be in the menu, because findItem results
     * are used without null checks. Search, sort and both filters are hidden, and MainActivity
     * sets up the news and help items.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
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
