/*
 * Builds and drives a list dialog for picking a file or folder, starting at external storage.
 * Callers set the resource ids, the callback and the selection mode, then call build, which
 * creates the dialog, wires item clicks and lists the start folder, and then call show. Each
 * listing refills entries and adapter in step, so a clicked position indexes both. Clicking a
 * folder lists it again. Clicking a file, or pressing confirm, dismisses the dialog and passes the
 * path on. Separate show and key listener classes use this object's fields for D-pad handling.
 */
package dialog.buttons;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * In-app file and folder chooser: a list of the current folder's entries ("..", then folders,
 * then files unless only folders are chosen). A folder opens on click; the confirm button hands
 * the current folder, or a clicked file, to chooserCallback.
 */
public class FileChooserDialog {

    /** Receives the chosen path. */
    public interface FileChooserCallback {
        void onFileSelected(String path, File file);
    }

    /** Runs when the dialog is cancelled by the cancel button or Back. */
    public interface NegativeHandler {
        void onNegative(AlertDialog dialog);
    }

    public final Context context;
    public int titleResId;
    public int confirmResId;
    public int cancelResId;
    public FileChooserCallback chooserCallback;
    /**
     * By default cancelling just dismisses the dialog.
     */
    public NegativeHandler negativeHandler = dialog -> dialog.dismiss();

    public AlertDialog alertDialog;
    public ListView listView;
    public Button neutralButton;
    public Button negativeButton;
    public Button positiveButton;
    /** Without a touch screen the list and buttons are walked with the D-pad. */
    public boolean dpadMode;
    public boolean listFocused;

    public boolean dirOnly;
    public boolean allowHidden;
    /**
     * The start folder. list() replaces it with each folder opened, so confirm chooses the folder
     * on screen.
     */
    public File currentDir = Environment.getExternalStorageDirectory();
    public final List<File> entries = new ArrayList<>();
    public ArrayAdapter<String> adapter;

    public FileChooserDialog(Activity activity) {
        this.context = activity;
        // True on devices that report no touch screen feature.
        this.dpadMode = !activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN);
    }

    public void setSelectionMode(boolean dirOnly, boolean allowHidden) {
        this.dirOnly = dirOnly;
        this.allowHidden = allowHidden;
    }

    public void build() {
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        alertDialog = new AlertDialog.Builder(context)
                .setTitle(titleResId)
                .setAdapter(adapter, null)
                .setPositiveButton(confirmResId, (dialog, which) -> choose(currentDir))
                .setNegativeButton(cancelResId, (dialog, which) -> negativeHandler.onNegative(alertDialog))
                .create();
        listView = alertDialog.getListView();
        listView.setOnItemClickListener((parent, view, position, id) -> open(entries.get(position)));
        alertDialog.setOnShowListener(new DialogShowListener(this, android.R.drawable.list_selector_background));
        alertDialog.setOnKeyListener(new DialogKeyListener(this));
        // Needs the adapter created above, and show() needs alertDialog, so build() must run
        // before show().
        list(currentDir);
    }

    public void show() {
        alertDialog.show();
    }

    public void open(File file) {
        if (file.isDirectory()) {
            list(file);
        } else {
            choose(file);
        }
    }

    public void choose(File file) {
        alertDialog.dismiss();
        if (chooserCallback != null) {
            chooserCallback.onFileSelected(file.getAbsolutePath(), file);
        }
    }

    public void list(File dir) {
        currentDir = dir;
        entries.clear();
        adapter.clear();
        // A root folder has no parent, so ".." is left out there; otherwise entry 0 is the parent
        // folder.
        if (dir.getParentFile() != null) {
            entries.add(dir.getParentFile());
            adapter.add("..");
        }
        // listFiles returns null for a folder that can't be read; the list then shows at most
        // "..".
        File[] files = dir.listFiles();
        if (files != null) {
            // Folders come before files, and each group is sorted by name ignoring case. Example:
            // [b.txt, Docs, a.txt] becomes [Docs, a.txt, b.txt].
            Arrays.sort(files, (a, b) -> a.isDirectory() != b.isDirectory() ? (a.isDirectory() ? -1 : 1)
                    : a.getName().compareToIgnoreCase(b.getName()));
            for (File file : files) {
                // In folder-only mode files are skipped, and hidden entries are skipped unless
                // allowHidden is set.
                if ((dirOnly && !file.isDirectory()) || (!allowHidden && file.isHidden())) {
                    continue;
                }
                entries.add(file);
                // The trailing separator marks folders in the list.
                adapter.add(file.isDirectory() ? file.getName() + File.separator : file.getName());
            }
        }
    }
}
