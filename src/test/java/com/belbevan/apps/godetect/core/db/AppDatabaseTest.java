/*
 * Checks the Room database under Robolectric. A new file opens at schema version 7. A hand-built
 * version 1 file migrates to 7, keeping its rows and links and adding empty columns and an empty
 * table. The stored pictures path is rewritten on open only when a preference asks for it. open
 * resets the shared singletons first, so every call goes back through getInstance and a test can
 * see the work done on open.
 */
package com.belbevan.apps.godetect.core.db;

import data.repo.Singletons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.preference.PreferenceManager;
import androidx.sqlite.db.SupportSQLiteDatabase;
import org.robolectric.RuntimeEnvironment;

import app.FileUtils;

import com.belbevan.apps.godetect.R;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {
    /**
     * The Robolectric application, whose database path and default preferences all the tests here
     * share.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void closeDatabase() {
        Singletons.reset();
    }

    private SupportSQLiteDatabase open() {
        // Resetting first makes getInstance build the database again, so each call repeats the
        // open-time work, such as migrations and the path rewrite.
        closeDatabase();
        return AppDatabase.getInstance(context).getOpenHelper().getWritableDatabase();
    }

    /**
     * Returns column 0 of the first row as text, where SQL NULL comes back as null for the tests
     * to assert on; try-with-resources closes the cursor.
     */
    private static String first(SupportSQLiteDatabase db, String sql) {
        try (Cursor cursor = db.query(sql)) {
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }

    @Test
    public void newDatabaseOpensAtVersion7() {
        assertEquals(7, open().getVersion());
    }

    @Test
    public void version1DatabaseMigratesTo7KeepingRows() {
        // The old file is written where the app's database name resolves, so getInstance finds it
        // and upgrades it.
        File file = context.getDatabasePath(context.getString(R.string.app_database));
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        // These statements lay out the version 1 schema: four tables, each with an index on its
        // id, and discovery's foreign keys set to null on delete.
        old.execSQL("CREATE TABLE `category` (`category_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `creation_date` INTEGER)");
        old.execSQL("CREATE INDEX `index_category_category_id` ON `category` (`category_id`)");
        old.execSQL("CREATE TABLE `session` (`session_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `creation_date` INTEGER, `start_date` INTEGER, `end_date` INTEGER, `targets_nb` INTEGER, `comment` TEXT)");
        old.execSQL("CREATE INDEX `index_session_session_id` ON `session` (`session_id`)");
        old.execSQL("CREATE TABLE `metal` (`metal_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `creation_date` INTEGER)");
        old.execSQL("CREATE INDEX `index_metal_metal_id` ON `metal` (`metal_id`)");
        old.execSQL("CREATE TABLE `discovery` (`discovery_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `category_id` INTEGER, `session_id` INTEGER, `metal_id` INTEGER, `height` REAL, `weight` REAL, `deep` REAL, `latitude` REAL, `longitude` REAL, `comment` TEXT, `image_path` TEXT, `image_name` TEXT, `creation_date` INTEGER, `last_modification_date` INTEGER, `discovery_date` INTEGER, `gps_marker_color` TEXT, FOREIGN KEY(`category_id`) REFERENCES `category`(`category_id`) ON UPDATE NO ACTION ON DELETE SET NULL , FOREIGN KEY(`session_id`) REFERENCES `session`(`session_id`) ON UPDATE NO ACTION ON DELETE SET NULL , FOREIGN KEY(`metal_id`) REFERENCES `metal`(`metal_id`) ON UPDATE NO ACTION ON DELETE SET NULL )");
        // Adds one index for each id column of discovery, named index_discovery_ followed by the
        // column.
        for (String column : new String[]{"discovery_id", "category_id", "session_id", "metal_id"}) {
            old.execSQL("CREATE INDEX `index_discovery_" + column + "` ON `discovery` (`" + column + "`)");
        }
        old.execSQL("INSERT INTO category (name) VALUES ('Coins')");
        old.execSQL("INSERT INTO session (name) VALUES ('Morning')");
        old.execSQL("INSERT INTO metal (name) VALUES ('Silver')");
        // One row per table, with the discovery pointing at row 1 of each parent, so the migration
        // must keep both the rows and the links.
        old.execSQL("INSERT INTO discovery (name, category_id, session_id, metal_id) VALUES ('Denier', 1, 1, 1)");
        // The version stored here is what Room compares with 7 on open to decide which migrations
        // to run.
        old.setVersion(1);
        old.close();

        SupportSQLiteDatabase db = open();
        assertEquals(7, db.getVersion());
        assertEquals("Denier", first(db, "SELECT name FROM discovery WHERE category_id = 1 AND session_id = 1 AND metal_id = 1"));
        // The query fails if any of the four added columns is missing, and with || a single NULL
        // makes the whole result NULL, which is what the old row gives.
        assertNull(first(db, "SELECT reference_code || additional_image_path || additional_image_name || conductivity FROM discovery"));
        assertNull(first(db, "SELECT color FROM category WHERE name = 'Coins'"));
        assertNull(first(db, "SELECT image_path || image_name FROM session WHERE name = 'Morning'"));
        assertEquals("Silver", first(db, "SELECT name FROM metal"));
        // The gps_point table exists after migration and holds no rows.
        assertEquals("0", first(db, "SELECT COUNT(*) FROM gps_point"));
    }

    @Test
    public void picturesPathIsRewrittenOnOpenOnlyWhenAsked() {
        // A row whose two paths point to an old folder; reopening without the preference leaves
        // them as they are.
        open().execSQL("INSERT INTO discovery (name, image_path, additional_image_path) VALUES ('Ring', '/old/', '/old/')");
        assertEquals("/old/", first(open(), "SELECT image_path FROM discovery"));

        String key = context.getString(R.string.preferences_should_update_db_images_path);
        // The flag is committed at once before reopening, so the open reads it.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, true).commit();
        SupportSQLiteDatabase db = open();
        // Both path columns are rewritten to the pictures folder with a trailing separator.
        String expected = FileUtils.getPicturesDirectory(context) + File.separator;
        assertEquals(expected, first(db, "SELECT image_path FROM discovery"));
        assertEquals(expected, first(db, "SELECT additional_image_path FROM discovery"));
        // The flag is switched off after the rewrite; reading it with true as the default shows
        // the stored value is false, not missing.
        assertEquals(false, PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, true));
    }
}
