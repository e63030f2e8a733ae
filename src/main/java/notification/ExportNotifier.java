/*
 * Holds the state of one export's progress notification. The id is the hash of the target
 * document's Uri, so two exports to the same document share one notification id.
 */
package notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

/**
 * The progress notification of one CSV export: one id per exported document.
 */
public class ExportNotifier {
    public final Context context;
    public NotificationManager manager;
    public final int notificationId;
    public NotificationCompat.Builder builder;
    public String message;
    public NotificationChannel channel;
    public final int max;

    public ExportNotifier(Context context, Uri uri, int max) {
        this.context = context;
        this.notificationId = uri.hashCode();
        this.max = max;
    }

    /**
     * Stores the text in message as well as on the builder; builder starts null, so this throws
     * until it is assigned.
     */
    public void setText(String text) {
        message = text;
        builder.setContentText(text);
    }
}
