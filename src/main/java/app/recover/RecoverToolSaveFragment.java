/*
 * Backs up the app's database to a place the user chooses, then restarts the app when the backup
 * succeeds. Tapping the path field or the logo opens the system's create-document screen, and the
 * picked Uri goes into selectedUri. If no app can handle that screen, Android Q and later show an
 * error. Older versions check the read permission and open a folder chooser, which writes a folder
 * path into pathText. The action button starts one of two background tasks: a Uri copy when
 * selectedUri is set, or a file copy into the chosen folder otherwise. Both tasks report back
 * through saveResultListener.
 */
package app.recover;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;

import app.PermissionUtils;
import app.ProcessUtils;

import com.belbevan.apps.godetect.R;
import com.belbevan.apps.godetect.core.db.AppDatabase;
import com.google.android.material.snackbar.Snackbar;

import dialog.buttons.FileChooserDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.FileUtils;

public class RecoverToolSaveFragment extends Fragment {
    /**
     * Called from a task's onPostExecute, so on the main thread, with true only when the copy
     * finished.
     */
    public interface SaveResultListener {
        void onSaveResult(boolean result);
    }

    // Componentes do layout
    public View rootView;
    public ImageView logoView;
    public TextView pathText;
    public TextView resultText;
    public ProgressBar progressBar;
    public Button actionButton;

    /**
     * Destination picked through the create-document screen. When it is null, the action button
     * falls back to treating pathText as a folder path.
     */
    public Uri selectedUri;

    /**
     * Registered in onCreate and used by launchCreateDocument. Its callback fills selectedUri and
     * pathText.
     */
    public ActivityResultLauncher<Intent> createDocumentLauncher;
    public SaveResultListener saveResultListener;

    /**
     * Does nothing while the fragment is detached from an activity. Otherwise it asks the system
     * for a new openable document of any type and suggests the database file name as its title.
     */
    public static void launchCreateDocument(RecoverToolSaveFragment frmSave) {
        if (frmSave.getActivity() != null) {
            Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_TITLE,
                    frmSave.getActivity().getResources().getString(R.string.app_database));

            try {
                // Throws ActivityNotFoundException when no installed app handles
                // ACTION_CREATE_DOCUMENT, which leads to the fallbacks below.
                frmSave.createDocumentLauncher.launch(intent, null);
            }
            catch (ActivityNotFoundException e) {
                // From Q on, no folder-chooser fallback is offered; the Uri is cleared and the
                // error is shown in resultText.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    frmSave.selectedUri = null;
                    frmSave.resultText.setVisibility(View.VISIBLE);
                    frmSave.resultText.setText(frmSave.getString(R.string.fragment_recover_tool_save_error_open_document));
                } else {
                    // The folder chooser opens only when checkPermission returns true for
                    // READ_EXTERNAL_STORAGE, using request code 600.
                    if (PermissionUtils.checkPermission(
                            frmSave.requireActivity(),
                            frmSave.rootView,
                            frmSave.requireContext().getString(R.string.message_permission_read_storage_error),
                            Manifest.permission.READ_EXTERNAL_STORAGE, 600, Snackbar.LENGTH_LONG)) {

                        FileChooserDialog frmAlert = new FileChooserDialog(frmSave.requireActivity());
                        frmAlert.setSelectionMode(true, false);
                        frmAlert.titleResId = R.string.file_chooser_title;
                        frmAlert.confirmResId = R.string.file_chooser_confirm;
                        frmAlert.cancelResId = R.string.file_chooser_cancel;
                        frmAlert.chooserCallback = new FolderSelectionListener(frmSave);

                        frmAlert.build();
                        frmAlert.show();
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecoverToolViewModel vm = new ViewModelProvider(this).get(RecoverToolViewModel.class);
        vm.fragmentName.setValue("RecoverToolSaveFragment");

        // registerForActivityResult has to run before the fragment is started, so the launcher is
        // built here rather than on each click.
        this.createDocumentLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            Intent selectedData = result.getData();
                            // A successful result without data or without a Uri returns early and
                            // leaves pathText and resultText as they were.
                            selectedUri = (selectedData != null) ? selectedData.getData() : null;
                            if (selectedUri == null) return;

                            pathText.setText(selectedUri.getPath());
                        } else if (result.getResultCode() == Activity.RESULT_CANCELED) {
                            // Cancelling clears the Uri and puts back the empty-path text, which
                            // the action button rejects as "no folder".
                            selectedUri = null;
                            pathText.setText(requireContext().getString(R.string.fragment_recover_tool_folder_path_empty));
                        } else {
                            // Any other result code changes nothing, including the result message.
                            return;
                        }
                        resultText.setText("");
                        resultText.setVisibility(View.GONE);
                    }
                });

        // On success, stores the success text under the app-start message preference key and then
        // restarts the app. On failure, only the error text is shown.
        saveResultListener = new SaveResultListener() {
            @Override
            public void onSaveResult(boolean result) {
                resultText.setText((result)
                        ? R.string.fragment_recover_tool_save_success
                        : R.string.fragment_recover_tool_save_error);
                progressBar.setVisibility(View.GONE);
                resultText.setVisibility(View.VISIBLE);

                if (result && getActivity() != null) {
                    String key = getActivity().getString(R.string.preferences_should_display_message_app_start);
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
                    // commit writes the preference at once, so it is saved before restartApp runs.
                    editor.putString(key, getString(R.string.fragment_recover_tool_save_success)).commit();

                    ProcessUtils.restartApp(getActivity());
                }
            }
        };
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_recover_tool_save, container, false);
        logoView = rootView.findViewById(R.id.imageGDetect);
        pathText = rootView.findViewById(R.id.txtPackDescription);
        resultText = rootView.findViewById(R.id.txtResult);
        progressBar = rootView.findViewById(R.id.progressBar);
        actionButton = rootView.findViewById(R.id.btnAction);

        // The path field and the logo both open the same create-document flow.
        pathText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchCreateDocument(RecoverToolSaveFragment.this);
            }
        });
        logoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchCreateDocument(RecoverToolSaveFragment.this);
            }
        });
        actionButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("StaticFieldLeak")
            @Override
            public void onClick(View v) {
                    // A destination counts as chosen only when pathText is not empty and does not
                    // equal the empty-path text, compared without regard to case.
                    if (pathText != null && pathText.getText().length() > 0 &&
                            pathText.getText().toString().compareToIgnoreCase(
                                    requireContext().getString(R.string.fragment_recover_tool_folder_path_empty)) != 0) {
                        progressBar.setVisibility(View.VISIBLE);
                        resultText.setVisibility(View.GONE);
                        if (selectedUri != null) {
                            // A picked Uri takes priority over anything typed or chosen as a
                            // folder.
                            new ExportDatabaseToUriTask(saveResultListener, requireContext(), selectedUri).execute();
                        } else {
                            // Appends the database file name to the folder. For example, folder
                            // "/sdcard/Backup" becomes "/sdcard/Backup" + File.separator + the
                            // app_database string.
                            String filePath = new StringBuilder(pathText.getText()).append(File.separator)
                                    .append(getActivity().getResources().getString(R.string.app_database)).toString();
                            // Passing true makes the task check WRITE_EXTERNAL_STORAGE before
                            // copying.
                            new ExportDatabaseTask(saveResultListener, requireActivity(), filePath,true).execute();
                        }
                    } else {
                        resultText.setVisibility(View.VISIBLE);
                        resultText.setText(R.string.fragment_recover_tool_restore_error_no_folder);
                    }
            }
        });
        return rootView;
    }

    @Deprecated
    public class ExportDatabaseTask extends AsyncTask<Void, Void, Integer> {
        public SaveResultListener listener;
        public boolean shouldCheckPermission;
        public Activity activity;
        public String filePath;

        public ExportDatabaseTask(SaveResultListener listener, Activity activity, String filePath, boolean shouldCheckPermission) {
            this.listener = listener;
            this.activity = activity;
            this.filePath = filePath;
            this.shouldCheckPermission = shouldCheckPermission;
        }

        @Override
        public Integer doInBackground(Void... params) {
            int result = 0;
            try {
                // Verifica se possui permissão para escrever no armazenamento externo.
                if (!shouldCheckPermission ||
                        PermissionUtils.checkPermission(
                        activity,
                        rootView,
                        activity.getResources().getString(R.string.message_permission_write_storage_error),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, 300, Snackbar.LENGTH_LONG)) {

                    // Closes the shared database instance before its file is read for the copy.
                    AppDatabase.getInstance(activity).close();
                    String nomeBaseDados = activity.getResources().getString(R.string.app_database);
                    String fileName = activity.getDatabasePath(nomeBaseDados).toString();
                    File oldDbFile = new File(fileName);
                    File newDbFile = new File(filePath);
                    // Any file already at the destination is deleted first, so the copy replaces
                    // it.
                    if (newDbFile.exists()) newDbFile.delete();
                    FileUtils.copyFile(oldDbFile, newDbFile);
                    result = 1;

                    // A successful copy holds the result back for three more seconds. An interrupt
                    // only ends the wait early.
                    try { Thread.sleep(3000); } catch (InterruptedException ignored) {}
                }
            }
            catch (Exception ex) {
                result = -1;
            }
            return result;
        }

        @Override
        public void onPostExecute(final Integer result) {
            super.onPostExecute(result);
            // Only a positive result counts as success, so both 0 and -1 report failure.
            if (listener != null) listener.onSaveResult((result > 0));
        }
    }

    /**
     * Copies the database into the document Uri through the content resolver. Returns 0 for a null
     * Uri, 1 after a full copy and -1 on an IOException.
     */
    public class ExportDatabaseToUriTask extends AsyncTask<Void, Void, Integer> {
        public SaveResultListener listener;
        public Uri uri;
        public Context context;

        public ExportDatabaseToUriTask(SaveResultListener listener, Context context, Uri uri) {
            this.listener = listener;
            this.context = context;
            this.uri = uri;
        }

        @Override
        public Integer doInBackground(Void... params) {
            int result = 0;
            if (uri != null) {
                AppDatabase.getInstance(context).close();

                final int takeFlags = Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
                // Takes a persistable write grant on the picked Uri before the database is opened
                // for copying.
                requireContext().getContentResolver().takePersistableUriPermission(uri, takeFlags);

                String nomeBaseDados = context.getResources().getString(R.string.app_database);
                String fileName = context.getDatabasePath(nomeBaseDados).toString();
                File oldDbFile = new File(fileName);

                try (InputStream inputStream = new FileInputStream(oldDbFile);
                     OutputStream outputStream = context.getContentResolver().openOutputStream(uri)) {
                    // Copies in 1024-byte chunks until read returns -1 at the end of the file.
                    byte[] buffer = new byte[1024];
                    int length;
                    while ((length = inputStream.read(buffer)) > 0) {
                        outputStream.write(buffer, 0, length);
                    }
                    result = 1;
                } catch (IOException ex) {
                    result = -1;
                }

                // This three-second wait runs after both success and IOException, but is skipped
                // for a null Uri.
                try { Thread.sleep(3000); } catch (InterruptedException ignored) {}
            }
            return result;
        }

        @Override
        public void onPostExecute(final Integer result) {
            super.onPostExecute(result);
            // Only exactly 1 reports success. A null Uri (0) and an IOException (-1) both report
            // failure.
            if (listener != null) listener.onSaveResult((result == 1));
        }
    }
}
