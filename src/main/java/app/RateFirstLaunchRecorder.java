/*
 * Play Core completion listener that restarts the rating cycle. It stores the current time as the
 * first-launch date and sets the launch counter to zero, under the keys RatePolicy reads.
 * RatePolicy therefore needs another full week and 14 more launches before it prompts again.
 */
package app;

import android.content.Context;
import android.content.SharedPreferences;

import com.belbevan.apps.godetect.R;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

    /**
     * Sets the first launch date based off rating completion.
     */
    public final class RateFirstLaunchRecorder implements OnCompleteListener {
        public final SharedPreferences preferences;
        public final Context context;

        public RateFirstLaunchRecorder(SharedPreferences preferences, Context context) {
            this.preferences = preferences;
            this.context = context;
        }


        @Override
        public final void onComplete(Task task) {
            // The task's success is not checked, so a failed or cancelled review resets the
            // counters too. The two writes are separate apply() edits.
            preferences
                    .edit()
                    .putLong(
                            context.getResources().getString(R.string.preferences_rate_date_first_launch_key),
                            System.currentTimeMillis())
                    .apply();

            // Reset the launch count
            preferences
                    .edit()
                    .putLong(
                            context.getResources().getString(R.string.preferences_rate_launch_count_key),
                            0)
                    .apply();
        }
    }
