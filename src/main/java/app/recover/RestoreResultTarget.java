/*
 * Carries the fragment, an activity and a file name to RestoreDatabaseTask, whose onPostExecute
 * casts its callback to this type to reach them.
 */
package app.recover;

import android.app.Activity;

public class RestoreResultTarget implements RecoverToolRestoreFragment.RestoreCallback {

    public final RecoverToolRestoreFragment fragment;
    public final String fileName;
    public final Activity activity;

    public RestoreResultTarget(RecoverToolRestoreFragment fragment, String fileName, Activity activity) {
        this.fragment = fragment;
        this.fileName = fileName;
        this.activity = activity;
    }
}
