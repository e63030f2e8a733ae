/*
 * Once a Long result reports success, re-posts the location service's notification under its fixed
 * id, but only if the system lists that service's class as running in the foreground. Failure
 * results and other result types do nothing.
 */
package app.traces.callbacks;

import android.app.ActivityManager;
import android.content.Context;

import com.belbevan.apps.godetect.ui.traces.LocationUpdatesService;

import data.repo.Result;
import data.repo.ResultCallback;

import java.util.Objects;

public class ForegroundNotifier implements ResultCallback<Long> {
    public final LocationUpdatesService service;

    public ForegroundNotifier(LocationUpdatesService locationUpdatesService) {
        this.service = locationUpdatesService;
    }

    @Override
    public void onResult(Result<Long> longResult) {
        if (longResult instanceof Result.Success) {
            // 服务仍在前台运行时再更新一次通知
            LocationUpdatesService service = this.service;
            Objects.requireNonNull(service);
            Context context = service;
            boolean notInForeground = true;
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Entries are matched by the service's runtime class name; the loop stops at the first
            // matching entry that is in the foreground and skips matching entries that are not.
            for (ActivityManager.RunningServiceInfo runningServiceInfo : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (context.getClass().getName().equals(runningServiceInfo.service.getClassName())) {
                    if (runningServiceInfo.foreground) {
                      notInForeground = false;
                      break;
                    }
                }
            }
            // The flag starts as true, so an empty list or no foreground match means the
            // notification is not re-posted.
            if (!notInForeground) {
                service.notificationManager.notify(LocationUpdatesService.NOTIFICATION_ID, service.buildNotification());
            }
        }
    }
}
