package app.export;

import android.net.Uri;

import com.belbevan.apps.godetect.ui.preferences.SettingsFragment;

import dialog.buttons.FileChooserDialog;

import java.io.File;

public class ExportFileCallback implements FileChooserDialog.FileChooserCallback {

    public final SettingsFragment fragment;

    public ExportFileCallback(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Wraps the chosen file in a file-scheme Uri and starts the export through the settings
     * fragment.
     */
    @Override
    public void onFileSelected(String tag, File file) {
        final Uri fileUri = Uri.fromFile(file);
        SettingsFragment.exportToUri(fragment, fileUri);

    }
}
