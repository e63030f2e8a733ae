package app.recover;

import android.view.View;

import com.belbevan.apps.godetect.R;

/**
 * Clicks of the restore pane: the description (0) and the logo (1) pick the folder holding the
 * backup; the action button (2) restores the database from the backup found there.
 */
public class RestoreClickListener implements View.OnClickListener {
    public final RecoverToolRestoreFragment fragment;
    public final int which;

    public RestoreClickListener(RecoverToolRestoreFragment fragment, int which) {
        this.fragment = fragment;
        this.which = which;
    }

    @Override
    public void onClick(View v) {
        if (which != 2) {
            fragment.openDocumentTree();
            return;
        }
        fragment.progressBar.setVisibility(View.VISIBLE);
        fragment.resultText.setVisibility(View.GONE);
        String databaseName = fragment.getString(R.string.app_database);
        fragment.new RestoreDatabaseTask(new RestoreResultTarget(fragment, databaseName, fragment.requireActivity()),
                fragment.requireActivity(), databaseName, null).execute();
    }
}
