/*
 * Timer task that re-enables a view; Timer runs it on a background thread, so it posts setEnabled
 * to the activity's UI thread, the only thread allowed to touch views.
 */
package app;

import android.app.Activity;
import android.view.View;

import java.util.TimerTask;

public class EnableViewTask extends TimerTask {

    public final Activity activity;
    public final View     view;

    public EnableViewTask(Activity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        });
    }
}
