/*
 * Process-level helpers: one disables a view for two seconds and re-enables it through
 * EnableViewTask on the UI thread. The other relaunches the app by scheduling its launch activity
 * with AlarmManager and then ending the process.
 */
package app;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;

import java.util.Timer;

public class ProcessUtils {
    private static final String   TAG = "ProcessUtils";

    public static void disableTemporarily(final Activity activity, final View view) {
        view.setEnabled(false);
        Timer   timer = new Timer();
        // Delay in milliseconds; each call starts its own Timer, so repeated taps each schedule
        // their own re-enable.
        timer.schedule(new EnableViewTask(activity, view), 2000);
    }

    public static void restartApp(final Context context) {
        try {
            if (context != null) {
                PackageManager pm = context.getPackageManager();
                if (pm != null) {
                    Intent mStartActivity = pm.getLaunchIntentForPackage(context.getPackageName());
                    if (mStartActivity != null) {
                        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        int mPendingIntentId = 223344;
                        // FLAG_CANCEL_CURRENT replaces a pending restart with the same request id,
                        // so two quick calls leave one alarm.
                        PendingIntent mPendingIntent = PendingIntent.getActivity(context, mPendingIntentId, mStartActivity,
                                PendingIntent.FLAG_CANCEL_CURRENT);
                        AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                        // The alarm must be set before System.exit, which ends the process at
                        // once; it fires 3.5 s later by wall clock. On any failure the method only
                        // logs and the app keeps running.
                        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 3500, mPendingIntent);
                        System.exit(0);
                    }
                    else {
                        Log.e(TAG, "Was not able to restart application, mStartActivity null");
                    }
                }
                else {
                    Log.e(TAG, "Was not able to restart application, PM null");
                }
            }
            else {
                Log.e(TAG, "Was not able to restart application, Context null");
            }
        }
        catch (Exception ex) {
            Log.e(TAG, "Was not able to restart application");
        }
    }
}
