/*
 * Receives the folder picked in the fallback chooser, hides any earlier result message and puts
 * the folder path into the save fragment's path field.
 */
package app.recover;

import android.view.View;

import java.io.File;

import dialog.buttons.FileChooserDialog;

public class FolderSelectionListener implements FileChooserDialog.FileChooserCallback {
    public final RecoverToolSaveFragment fragment;

    public FolderSelectionListener(RecoverToolSaveFragment frmSave) {
        this.fragment = frmSave;
    }

    @Override
    public void onFileSelected(String path, File folder) {
        this.fragment.resultText.setVisibility(View.GONE);
        this.fragment.pathText.setText(path);
    }
}
