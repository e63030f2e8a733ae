/*
 * Robolectric tests of the backup and restore tool. The backup test answers the save pane's picker
 * with a temporary file and expects the database file copied byte for byte. The restore test
 * serves temporary folders through the Folder provider as a document tree and answers the restore
 * pane's picker with that tree. It then checks the no-file error, the error for an unreadable
 * backup and, last, a full restore. pick must follow the click that launched a picker, and until
 * polls because results are reported after the clicks return.
 */
package com.belbevan.apps.godetect.ui.tool;

import data.repo.Singletons;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import app.recover.RecoverToolRestoreFragment;
import app.recover.RecoverToolSaveFragment;
import com.belbevan.apps.godetect.R;
import com.belbevan.apps.godetect.core.db.AppDatabase;
import data.repo.DiscoveryRepository;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RecoverToolActivityTest {

    /** A folder the user picks in the system picker, served as a document tree of its files. */
    public static class Folder extends ContentProvider {
        static File dir;

        public boolean onCreate() { return true; }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // A path ending in /children lists every file name in dir. Any other path describes
            // the single document named by its id.
            boolean children = uri.getPath().endsWith("/children");
            for (String name : children ? dir.list() : new String[]{DocumentsContract.getDocumentId(uri)}) {
                // a folder inside is listed but has no display name
                cursor.addRow(new Object[]{children || !new File(dir, name).isDirectory() ? name : null});
            }
            return cursor;
        }

        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // The document id is taken as a file name under dir. A missing file, such as gone.db,
            // makes open throw FileNotFoundException.
            return ParcelFileDescriptor.open(new File(dir, DocumentsContract.getDocumentId(uri)), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The live database file, read directly to compare or copy its bytes.
     */
    private final File database = app.getDatabasePath(app.getString(R.string.app_database));

    @Before
    public void noRestart() {
        // a restart would end the test's process
        shadowOf(app.getPackageManager()).removeActivity(new ComponentName(app, "com.belbevan.apps.godetect.MainActivity"));
    }

    @After
    public void reset() {
        Singletons.reset();
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        // This allows up to 1000 rounds of 10 ms, about 10 s, idling the main looper each time so
        // posted results can land.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // Fails the test if the condition still does not hold once the rounds run out.
        assertTrue(done.getAsBoolean());
    }

    private void sql(String sql, Object... args) {
        AppDatabase.getInstance(app).getOpenHelper().getWritableDatabase().execSQL(sql, args);
    }

    private String names() {
        // group_concat returns one row, so moveToFirst always lands. With a single discovery the
        // value is just its name.
        try (Cursor c = AppDatabase.getInstance(app).getOpenHelper().getReadableDatabase().query("SELECT group_concat(name) FROM discovery")) {
            c.moveToFirst();
            return c.getString(0);
        }
    }

    private static <T extends Fragment> T pane(Activity tool, Class<T> type) {
        // Idling first completes any pending fragment transactions before the search. A missing
        // pane fails with its class in the message.
        ShadowLooper.idleMainLooper();
        for (Fragment f : ((RecoverToolActivity) tool).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError(type);
    }

    private static void pick(Activity tool, Uri picked) {
        // Takes the last intent started for result and replies RESULT_OK with the picked Uri, as
        // the system picker would.
        Intent request = shadowOf(tool).getNextStartedActivityForResult().intent;
        shadowOf(tool).receiveResult(request, Activity.RESULT_OK, new Intent().setData(picked));
    }

    @Test
    public void backupCopiesTheDatabaseToTheChosenDocument() throws Exception {
        sql("INSERT INTO discovery (name) VALUES ('coin')");
        ActivityController<RecoverToolActivity> controller = Robolectric.buildActivity(RecoverToolActivity.class).setup();
        RecoverToolActivity tool = controller.get();
        RecoverToolSaveFragment save = pane(tool, RecoverToolSaveFragment.class);
        File backup = File.createTempFile("backup", ".db");

        save.pathText.performClick();
        // A file Uri stands for the chosen document.
        pick(tool, Uri.fromFile(backup));
        save.actionButton.performClick();
        // the user leaves before the backup ends
        controller.pause().stop().destroy();

        // The result is read from the fragment object after its activity has been destroyed.
        until(() -> save.resultText.getText().toString().equals(app.getString(R.string.fragment_recover_tool_save_success)));
        assertArrayEquals(Files.readAllBytes(database.toPath()), Files.readAllBytes(backup.toPath()));
    }

    @Test
    public void restoreReplacesTheDatabaseFromTheChosenFolder() throws Exception {
        sql("INSERT INTO discovery (name) VALUES ('backed up')");
        // The database is closed so the file on disk is complete before it is copied as the
        // backup.
        AppDatabase.instance.close();
        File backups = Files.createTempDirectory("folder").toFile();
        Files.copy(database.toPath(), new File(backups, database.getName()).toPath());
        // A second file in the folder, which is not the backup.
        Files.write(new File(backups, "notes.txt").toPath(), new byte[]{1});
        // Clearing the instance makes the next call reopen the database. The live copy then
        // changes to 'current', so a restore is visible as the return of 'backed up'.
        AppDatabase.instance = null;
        sql("UPDATE discovery SET name = 'current'");
        Robolectric.setupContentProvider(Folder.class, "test.folder");
        // The tree's authority matches the one the Folder provider was registered under.
        Uri tree = DocumentsContract.buildTreeDocumentUri("test.folder", "root");

        RecoverToolActivity tool = Robolectric.buildActivity(RecoverToolActivity.class).setup().get();
        RecoverToolRestoreFragment restore = pane(tool, RecoverToolRestoreFragment.class);
        // a folder without the backup, holding a folder with no name
        Folder.dir = Files.createTempDirectory("other").toFile();
        new File(Folder.dir, "photos").mkdir();
        restore.pathText.performClick();
        pick(tool, tree);
        // The error names the expected backup file, the database's file name.
        until(() -> restore.resultText.getText().toString().equals(
                app.getString(R.string.fragment_recover_tool_restore_error_no_valid_file, database.getName())));
        // a backup that can't be opened leaves the database as it was
        restore.backupUri = DocumentsContract.buildDocumentUriUsingTree(tree, "gone.db");
        restore.actionButton.performClick();
        until(() -> restore.resultText.getText().toString().equals(app.getString(R.string.fragment_recover_tool_restore_error)));
        // The instance is reopened so names() reads the file on disk, which still says 'current'.
        AppDatabase.instance = null;
        assertEquals("current", names());

        Folder.dir = backups;
        // Clearing backupUri lets the wait below see the new pick.
        restore.backupUri = null;
        restore.updatePicturesPathCheckBox.setChecked(true);
        restore.pathText.performClick();
        pick(tool, tree);
        until(() -> restore.backupUri != null);
        restore.actionButton.performClick();

        until(() -> restore.resultText.getText().toString().equals(app.getString(R.string.fragment_recover_tool_restore_success)));
        // With the box ticked, a successful restore sets the preference that marks image paths for
        // update.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean(app.getString(R.string.preferences_should_update_db_images_path), false));
        AppDatabase.instance = null;
        assertEquals("backed up", names());
    }
}
