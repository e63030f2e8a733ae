/*
 * Exports a list of selections to a CSV file at a Uri, on a background thread, and reports
 * progress in a notification. onPreExecute runs first on the UI thread; it sets up the
 * notification manager, channel and builder. doInBackground builds a header row and one row per
 * selection, writes them all through OpenCSV, and returns 1 or -1. onProgressUpdate and
 * onPostExecute then update the same notification by its id. The AsyncTask runs the callbacks in
 * that order, so the builder must be set before progress is shown.
 */
package app.export;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.MediaStore;
import android.widget.Toast;

import app.StringUtils;

import androidx.core.app.NotificationCompat;

import androidx.core.content.ContextCompat;

import com.belbevan.apps.godetect.R;

import data.Selection;

import com.opencsv.CSVWriter;
import com.opencsv.ICSVWriter;

import notification.ExportNotifier;

import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * The input params are ignored. Progress values are row counts, and the result is successResult or
 * -1.
 */
public class ExportCsvTask extends AsyncTask<Integer, Integer, Integer> {

    public final Context context;
    public final Uri uri;
    public ExportNotifier notifier;
    public List<Selection> rows;
    /**
     * onPostExecute compares against this value, so doInBackground must return exactly it on
     * success.
     */
    public int successResult = 1;

    public ExportCsvTask(Context context, Uri uri, List<Selection> rows) {
        this.context = context;
        this.uri = uri;
        this.rows = rows;
        // The notifier is sized with the row count before any callback runs.
        notifier = new ExportNotifier(context, uri, rows.size());
    }

    @Override
    public Integer doInBackground(Integer... params) {
        ICSVWriter csv = null;

        int result = -1;
        try {
            // The separator is ';' and quotes are disabled with OpenCSV's no-quote character '\0'.
            // '"' is the escape character and rows end with "\n". OutputStreamWriter encodes in
            // ISO-8859-1, so characters outside Latin-1 are written as replacement bytes.
            csv = new CSVWriter(new OutputStreamWriter(context.getContentResolver().openOutputStream(uri), "ISO-8859-1"), ';', '\0', '"', "\n");

            List<String[]> csvLines = new ArrayList<>();

            // Nine column labels, in the same order as the fields of each data row below.
            csvLines.add(new String[]{
                    resourceText(R.string.activity_edit_discovery_field_name),
                    resourceText(R.string.activity_edit_discovery_field_date),
                    resourceText(R.string.activity_edit_discovery_field_comment),
                    resourceText(R.string.activity_edit_discovery_field_conductivity),
                    resourceText(R.string.activity_edit_discovery_field_height),
                    resourceText(R.string.activity_edit_discovery_field_weight),
                    resourceText(R.string.activity_edit_discovery_field_deep),
                    resourceText(R.string.activity_edit_category_field_name),
                    resourceText(R.string.activity_edit_metal_field_name)});

            for (int i = 0; i < rows.size(); i++) {
                Selection selection = rows.get(i);
                // Each discovery date is written as text using the shared date-time format.
                String dateStr = StringUtils.formatDate(StringUtils.DATE_TIME_FORMAT, selection.discovery.discoveryDate);
                // A null title or comment goes in as a null column; the numeric fields go through
                // toText, so null becomes "".
                csvLines.add(new String[]{selection.discovery.title, dateStr, selection.discovery.comment,
                        toText(selection.discovery.conductivity),
                        toText(selection.discovery.height),
                        toText(selection.discovery.weight),
                        toText(selection.discovery.depth),
                        toText(selection.category != null ? selection.category.label : ""),
                        toText(selection.metal != null ? selection.metal.label : "")});
                // Progress tracks building the rows in memory, not writing them. Each call reaches
                // onProgressUpdate on the UI thread.
                publishProgress((i));
            }

            csv.writeAll(csvLines);
            // The final count gives exactly 100%; for example, 4 rows gives 4 * 100 / 4.
            publishProgress(rows.size());
            result = successResult;
        } catch (Exception e) {
            // Any failure while opening, building or writing makes the export fail.
            result = -1;
        } finally {
            if (csv != null) {
                // A failure on close, when the buffered rows are flushed, is a failed export.
                try {
                    csv.close();
                } catch (Exception e) {
                    result = -1;
                }
            }
        }

        return result;
    }

    @Override
    public void onCancelled() {
        // Cancelling removes the progress notification entirely.
        notifier.manager.cancel(notifier.notificationId);
    }

    @Override
    public void onProgressUpdate(Integer... progress) {
        // progress holds the number of exported rows; show it as a percentage
        int percent = rows.isEmpty() ? 100 : progress[0] * 100 / rows.size();
        // The integer division rounds down: 1 of 3 rows gives 33%. An empty list shows 100% and
        // never divides by zero.
        notifier.setText(notifier.context.getString(R.string.notification_export_csv_message) + " " + percent + "%");
        notifier.builder.setProgress(100, percent, false);
        notifier.manager.notify(notifier.notificationId, notifier.builder.build());
    }

    /**
     * Returns String.valueOf for any non-null value, so a number 3 becomes "3"; null becomes an
     * empty column.
     */
    public final String toText(Object val) {
        return (val != null ? String.valueOf(val) : "");
    }

    public final String resourceText(int resourceId) {
        String s = context.getString(resourceId);
        // Strips every '*' and ':' and then trims the result, so a label "Name *:" becomes the
        // header "Name".
        return (s != null ? s.replaceAll("\\*|:", "") : s).trim();
    }


    @Override
    public void onPreExecute() {
        // Runs on the UI thread before doInBackground; the manager and builder set here are used
        // by every later callback.
        notifier.manager = (NotificationManager) notifier.context.getSystemService(Context.NOTIFICATION_SERVICE);
        String title = notifier.context.getString(R.string.notification_export_csv_title);
        notifier.message = notifier.context.getString(R.string.notification_export_csv_message) + " 0%";
        // Notification channels exist only from Android O. The id here must match the one given to
        // the builder below, or the notification goes to a channel that was never created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notifier.channel = new NotificationChannel("channel-id-g-detect", "G-Detect channel", NotificationManager.IMPORTANCE_HIGH);
            notifier.channel.setShowBadge(false);
            notifier.channel.setVibrationPattern(new long[]{0L});
            notifier.channel.enableVibration(true);
            notifier.manager.createNotificationChannel(notifier.channel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(notifier.context, "channel-id-g-detect");
        notifier.builder = builder;
        builder.setAutoCancel(false);
        builder.setDefaults(Notification.DEFAULT_LIGHTS);
        builder.setWhen(System.currentTimeMillis());
        builder.setSmallIcon(R.drawable.ic_file_download);
        builder.setTicker(title);
        builder.setContentTitle(title);
        builder.setColor(ContextCompat.getColor(notifier.context, R.color.colorPrimary));
        notifier.setText(notifier.message);

        // tapping the notification opens the exported file
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setType("text/plain");
        // The read-permission flag lets the app that opens the file read the Uri.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setData(uri);
        Intent.createChooser(intent, null);
        // FLAG_IMMUTABLE is needed for PendingIntents on recent Android versions.
        PendingIntent pendingIntent = PendingIntent.getActivity(notifier.context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(pendingIntent);
        // The first bar uses the notifier's own max; later updates use a fixed 100 scale.
        builder.setProgress(notifier.max, 0, false);
        notifier.manager.notify(notifier.notificationId, notifier.builder.build());
    }

    @Override
    public void onPostExecute(Integer result) {
        if (result == successResult) {
            // The success text appears both as a toast and in the notification.
            Toast.makeText(context, R.string.notification_export_csv_succes, Toast.LENGTH_LONG).show();
            notifier.builder.setProgress(100, 100, false);
            notifier.setText(notifier.context.getString(R.string.notification_export_csv_succes));
            notifier.manager.notify(notifier.notificationId, notifier.builder.build());
            String fileName = null;
            Cursor c = null;
            try {
                // The display name is looked up through the content resolver. Any exception here,
                // such as no cursor or no such column, leaves fileName null.
                c = context.getContentResolver().query(uri, null, null, null, null);
                final int sdI = c.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
                c.moveToFirst();
                fileName = c.getString(sdI);
            } catch (Exception e) {
            } finally {
                if (c != null) c.close();
            }

            if (fileName != null) {
                // The title becomes the completed title plus " : " and the file name.
                StringBuilder sb = new StringBuilder(context.getString(R.string.notification_export_csv_title_complete));
                sb.append(" : ").append(fileName);
                notifier.builder.setContentTitle(sb.toString());
                notifier.manager.notify(notifier.notificationId, notifier.builder.build());
            } else {
                notifier.builder.setContentTitle(notifier.context.getString(R.string.notification_export_csv_title_complete));
                notifier.manager.notify(notifier.notificationId, notifier.builder.build());
            }


        } else {
            // On failure the bar resets to 0 and the text shows the error message.
            notifier.builder.setProgress(100, 0, false);
            notifier.setText(notifier.context.getString(R.string.notification_export_csv_error));
            notifier.manager.notify(notifier.notificationId, notifier.builder.build());
        }
    }
}
