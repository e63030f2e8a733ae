/*
 * Waits for a Future that yields the selections, then starts an ExportCsvTask that writes them to
 * the given Uri. If the wait fails or is interrupted, the export error toast is shown instead.
 */
package app.export;

import android.net.Uri;
import android.widget.Toast;

import com.belbevan.apps.godetect.R;
import com.belbevan.apps.godetect.ui.preferences.SettingsFragment;

import java.util.concurrent.Future;

import data.Selection;


import java.util.List;
import java.util.concurrent.ExecutionException;

public class ExportRunnable implements Runnable {

    public final SettingsFragment fragment;
    public final Future<?> pending;
    public final Uri uri;

    public ExportRunnable(SettingsFragment fragment, Future<?> pending, Uri uri){
        this.fragment = fragment;
        this.pending = pending;
        this.uri = uri;
    }

    @Override
    public void run() {
        try {
            // get() blocks the calling thread until the selections are ready; a null result starts
            // no export.
            List<Selection> sels = (List<Selection>) pending.get();
            if (sels != null) {
                // AsyncTask.execute must be called on the main thread, so run() has to run there.
                new ExportCsvTask(this.fragment.requireContext(), uri, sels).execute();
            }
        } catch (ExecutionException | InterruptedException e) {
            Toast.makeText(this.fragment.requireContext(), R.string.notification_export_csv_error, Toast.LENGTH_LONG).show();
        }
    }
}
