/*
 * Checks one runtime permission and, when it is missing, shows a snackbar with the deny message
 * and an allow action that requests it. The return value reflects only the state at the moment of
 * the call; the user's answer arrives later through the activity's permission result with
 * requestCode.
 */
package app;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.belbevan.apps.godetect.R;

public class PermissionUtils {

    public static boolean checkPermission(final Activity activity, final View parentView, final String denyMessage, final String permission, final int requestCode, int duration) {
        boolean hasPermission = ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        if (!hasPermission) {
            Snackbar   snackbar = Snackbar.make(parentView, denyMessage, duration);
            View.OnClickListener
                    clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityCompat.requestPermissions(activity, new String[] { permission }, requestCode);
                }
            };
            Snackbar  allowPermissionSnackbar = snackbar.setAction(R.string.message_permission_allow, clickListener);
            TextView  textView = allowPermissionSnackbar.getView().findViewById(R.id.snackbar_text);
            // Raised to four lines so a longer deny message wraps instead of being cut off.
            textView.setMaxLines(4);
            allowPermissionSnackbar.show();
        }
        return hasPermission;
    }
}
