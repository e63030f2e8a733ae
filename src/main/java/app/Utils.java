package app;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The installed version as the About page shows it: AppInfo's name, and the build number.
 */
public class Utils extends AppInfo {

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
