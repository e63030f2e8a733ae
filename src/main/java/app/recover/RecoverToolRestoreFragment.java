/*
 * Lets the user pick a folder, finds the database backup in it and copies that backup over the
 * app's database file. The flow starts in openDocumentTree, which launches the system folder
 * picker. On a picked folder, folderPickerLauncher keeps read access and runs DatabaseSearchTask,
 * which stores any match in backupUri and updates the text views. RestoreDatabaseTask reads that
 * shared backupUri, replaces the database file and, on success, saves preferences and restarts the
 * app. Unless a backup has been found first, the restore returns 0 and shows the error text.
 */
package app.recover;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.documentfile.provider.DocumentFile;
import androidx.lifecycle.ViewModelProvider;

import com.belbevan.apps.godetect.R;
import com.belbevan.apps.godetect.core.db.AppDatabase;
import com.belbevan.apps.godetect.ui.tool.RecoverToolActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;

import app.ProcessUtils;

/**
 * Lets the user pick a folder and restore the app database from it. On creation it passes its own
 * name to the view model's fragmentName.
 */
public class RecoverToolRestoreFragment extends Fragment {

    /**
     * The view fields are assigned in onCreateView and are later written by both tasks'
     * onPostExecute, so those tasks rely on the view having been created.
     */
    public View rootView;

    public ImageView logoView;
    public TextView pathText;
    public TextView resultText;
    public ProgressBar progressBar;
    public Button actionButton;
    public CheckBox updatePicturesPathCheckBox;
    /**
     * The document to restore from. DatabaseSearchTask sets it, a cancelled pick clears it and
     * RestoreDatabaseTask reads it; null makes the restore return 0.
     */
    public Uri backupUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewModelProvider(this) scopes the view model to this fragment, not to its activity.
        new ViewModelProvider(this).get(RecoverToolViewModel.class).fragmentName.setValue("RecoverToolRestoreFragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_recover_tool_restore, container, false);

        logoView = rootView.findViewById(R.id.imageGDetect);
        pathText = rootView.findViewById(R.id.txtPackDescription);
        resultText = rootView.findViewById(R.id.txtResult);
        progressBar = rootView.findViewById(R.id.progressBar);
        actionButton = rootView.findViewById(R.id.btnAction);
        updatePicturesPathCheckBox = rootView.findViewById(R.id.checkbox_update_pictures_path);

        // All three views share the listener class and differ only by the integer code passed with
        // the fragment.
        pathText.setOnClickListener(new RestoreClickListener(this, 0));
        logoView.setOnClickListener(new RestoreClickListener(this, 1));
        actionButton.setOnClickListener(new RestoreClickListener(this, 2));

        return rootView;
    }

    /**
     * If no activity handles ACTION_OPEN_DOCUMENT_TREE, a toast is shown instead, but only while
     * getContext() returns non-null.
     */
    public final void openDocumentTree() {
        try {
            Intent openDocumentTreeIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
            // The picked folder comes back through folderPickerLauncher's callback, not from this
            // call.
            folderPickerLauncher.launch(openDocumentTreeIntent, null);
        } catch (ActivityNotFoundException e) {
            if (getContext() != null)
                Toast.makeText(getContext(), getString(R.string.fragment_recover_tool_save_error_open_document), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Registered in a field initializer, so registration happens while the fragment is
     * constructed, which the Activity Result API requires before the fragment is started.
     */
    public ActivityResultLauncher<Intent> folderPickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        @SuppressLint("StaticFieldLeak")
        public void onActivityResult(ActivityResult activityResult) {
            switch (activityResult.getResultCode()) {
                case Activity.RESULT_OK:
                    Intent resultData = activityResult.getData();
                    ContentResolver resolver = requireContext().getContentResolver();
                    Uri uri = resultData != null ? resultData.getData() : null;
                    try {
                        // A persistable grant keeps read access to the tree beyond this session,
                        // so the backup can still be read later.
                        resolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);

                        // The host must be a RecoverToolActivity for this cast to succeed.
                        final RecoverToolActivity activity = (RecoverToolActivity) requireActivity();
                        // This resource string is both the file name searched for in the folder
                        // and the name passed to getDatabasePath when restoring.
                        final String databaseName  = activity.getResources().getString(R.string.app_database);
                        // The search runs off the main thread, and its result reaches backupUri
                        // only in DatabaseSearchTask.onPostExecute.
                        new DatabaseSearchTask(RecoverToolRestoreFragment.this, activity, uri, databaseName).execute();
                    } catch (SecurityException e) {
                    }
                    break;
                case Activity.RESULT_CANCELED:
                    // Clearing the earlier choice means a later restore returns 0 instead of
                    // reusing a stale backup.
                    backupUri = null;
                    // getContext() is null once the fragment is detached, so the views are left
                    // untouched then.
                    if (getContext() != null) {
                        pathText.setText(getContext().getString(R.string.fragment_recover_tool_folder_path_empty));
                        resultText.setText("");
                        resultText.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    });

    /**
     * Inner, not static, because it reads backupUri from the fragment. The result is 1 when
     * restored, 0 when no file was chosen and -1 on any failure.
     */
    public class RestoreDatabaseTask extends AsyncTask<Void, Void, Integer> {

        /**
         * Must be a RestoreResultTarget, because onPostExecute casts it to that type.
         */
        public RestoreCallback callback;
        public String databaseName;

        public String directoryPath;
        public Activity activity;

        public RestoreDatabaseTask(RestoreCallback resultTarget, Activity activity, String databaseName, String directoryPath) {
            callback = resultTarget;
            this.activity = activity;
            this.directoryPath = directoryPath;
            this.databaseName = databaseName;
        }

        @Override
        public Integer doInBackground(Void... voids) {
            try {
                // Get the database.
                AppDatabase database = AppDatabase.getInstance(activity);
                // Closing the shared instance first means the file is not replaced while that open
                // database still uses it.
                database.close();

                // Resolves the name to the app's private database file, which the backup
                // overwrites.
                String databasePath = activity.getDatabasePath(databaseName).toString();

                File data = new File(databasePath);

                // 1: restored, 0: no file chosen, -1: copy failed
                int result = 0;

                if (backupUri != null) {
                    // The backup is opened before the database file is deleted, so a document
                    // that can't be opened leaves the database as it was.
                    InputStream source = activity.getContentResolver().openInputStream(backupUri);
                    // The old file is deleted only after the backup opened with a non-null stream.
                    if (source != null && data.exists()) {
                        data.delete();
                    }
                    // A null source makes requireNonNull throw, which the outer catch turns into
                    // -1.
                    try (InputStream in = java.util.Objects.requireNonNull(source);
                         OutputStream out = new FileOutputStream(data)) {
                        // Write it.
                        byte[] buf = new byte[1024];
                        int len;
                        // Copies in 1024-byte chunks: a 2500-byte backup reads 1024, 1024, then
                        // 452 bytes, after which read returns -1 and the loop stops.
                        while ((len = in.read(buf)) > 0) {
                            out.write(buf, 0, len);
                        }
                        result = 1;
                    } catch (IOException e) {
                        result = -1;
                    }
                }

                try {
                    // Every path that reaches here waits three seconds before returning its
                    // result, whatever that result is.
                    Thread.sleep(3000);
                } catch (InterruptedException ex) {
                }
                return result;
            } catch (Exception ex) {

            }
            // Any other exception, such as one from getInstance, getDatabasePath or opening the
            // backup, gives -1.
            return -1;
        }

        @Override
        public void onPostExecute(Integer result) {
            super.onPostExecute(result);
            if (callback != null) {
                RestoreResultTarget resultTarget = (RestoreResultTarget) callback;
                if (result > 1) {
                    final String errorMessage =
                            resultTarget.fragment.getActivity().getString(R.string.fragment_recover_tool_restore_error_no_valid_file, resultTarget.fileName);
                    resultTarget.fragment.resultText.setText(errorMessage);
                } else {
                    // Only 1 gives the success text; both 0 and -1 show the generic error text.
                    resultTarget.fragment.resultText.setText(result == 1 ? R.string.fragment_recover_tool_restore_success : R.string.fragment_recover_tool_restore_error);
                    if ((result == 1) && (resultTarget.fragment.getContext() != null)) {
                        // commit writes synchronously, so the start-up message is stored before
                        // restartApp runs.
                        androidx.preference.PreferenceManager
                                .getDefaultSharedPreferences(resultTarget.activity)
                                .edit()
                                .putString(resultTarget.activity.getString(R.string.preferences_should_display_message_app_start),
                                        resultTarget.fragment.getString(R.string.fragment_recover_tool_restore_success)).commit();

                        // The checkbox is read when the restore finishes, not when it started.
                        if (resultTarget.fragment.updatePicturesPathCheckBox.isChecked())
                            androidx.preference.PreferenceManager
                                    .getDefaultSharedPreferences(resultTarget.activity)
                                    .edit()
                                    .putBoolean(resultTarget.activity.getString(R.string.preferences_should_update_db_images_path), true).commit();

                        // Success always ends in a restart, using the context checked for null
                        // just above.
                        ProcessUtils.restartApp(resultTarget.fragment.getContext());
                    }
                }

                // Whatever the result, the progress bar is hidden and the result text shown once a
                // callback exists.
                resultTarget.fragment.progressBar.setVisibility(View.GONE);
                resultTarget.fragment.resultText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Static, so it holds the activity only weakly; the fragment is still held strongly until the
     * task ends.
     */
    public static class DatabaseSearchTask extends AsyncTask<Void, Void, Uri> {

        public final Uri treeUri;
        public final WeakReference<RecoverToolActivity> activityRef;
        public final RecoverToolRestoreFragment fragment;
        public final String databaseName;

        public DatabaseSearchTask(RecoverToolRestoreFragment fragment, RecoverToolActivity activity, Uri treeUri, String databaseName) {
            this.fragment = fragment;
            this.databaseName = databaseName;
            this.treeUri = treeUri;
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public Uri doInBackground(Void... recoverRequests) {
            if (treeUri != null) {
                Context context = activityRef.get();
                // Only direct children of the picked folder are checked, and the first match in
                // listing order wins.
                for (DocumentFile file : DocumentFile.fromTreeUri(context, treeUri).listFiles()) {
                    String name = file.getName();
                    // The match ignores case, so a file whose name differs only in letter case is
                    // still returned; a file without a name never matches.
                    if (databaseName.equalsIgnoreCase(name)) {
                        return file.getUri();
                    }
                }
            }
            return null;
        }

        /**
         * The backup found becomes the document to restore from; without one the pane tells
         * which file it looked for.
         */
        @Override
        public void onPostExecute(Uri backupUri) {
            // A null result is also stored, clearing any backup found earlier.
            fragment.backupUri = backupUri;
            if (backupUri != null) {
                // Shows the path part of the document URI, not a file-system path.
                fragment.pathText.setText(backupUri.getPath());
                fragment.resultText.setVisibility(View.GONE);
            } else {
                fragment.resultText.setText(fragment.resultText.getResources().getString(R.string.fragment_recover_tool_restore_error_no_valid_file, databaseName));
                fragment.resultText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Declares no methods; RestoreResultTarget implements it, and onPostExecute reaches that
     * type's fields by casting.
     */
    public interface RestoreCallback {
    }
}
