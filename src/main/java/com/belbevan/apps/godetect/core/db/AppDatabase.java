/*
 * Defines the app's Room database of discoveries, categories, sessions, metals, GPS tracks and GPS
 * points, and hands out one shared instance of it. getInstance builds that instance on the first
 * call, using a database name from a string resource. It registers migrations that take any stored
 * schema from version 1 up to 7 one step at a time. It also adds an open callback that runs on
 * every open and acts only while a preference flag is set. In that case it points every stored
 * discovery image path at the current pictures directory, then clears the flag.
 */
package com.belbevan.apps.godetect.core.db;

import app.dao.CategoryDao;
import app.dao.GpsPointDao;
import app.dao.GpsTrackDao;
import app.dao.MetalDao;
import app.dao.SessionDao;
import app.dao.DiscoveryDao;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceManager;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.FileUtils;

import com.belbevan.apps.godetect.R;

import java.io.File;

/**
 * Database creation entry point. It is base on <a href="https://developer.android.com/topic/libraries/architecture/room.html">Room library</a>.
 */
public abstract class AppDatabase extends RoomDatabase {
    /**
     * Holds the database built by getInstance. It is null until the first call, and this class
     * never resets it, so every later call returns the same object.
     */
    public static AppDatabase instance;


    /**
     * Room supplies the bodies of these DAO accessors; AppDatabase_Impl creates each DAO lazily,
     * at most once per database object.
     */
    public abstract DiscoveryDao getDiscoveryDao();

    public abstract CategoryDao getCategoryDao();

    public abstract SessionDao getSessionDao();

    public abstract MetalDao getMetalDao();

    public abstract GpsPointDao getGpsPointDao();

    public abstract GpsTrackDao getGpsTrackDao();


    /**
     * Adds only nullable TEXT columns, so rows that already exist read NULL in them until they are
     * written again.
     */
    public final static Migration MIGRATION_1_2 = new Migration( 1, 2 ) {
        @Override
        public void migrate( @NonNull SupportSQLiteDatabase database ) {
            database.execSQL( "ALTER TABLE discovery ADD COLUMN reference_code TEXT");
            database.execSQL( "ALTER TABLE session ADD COLUMN image_name TEXT");
            database.execSQL( "ALTER TABLE session ADD COLUMN image_path TEXT");
        }
    };

    /**
     * The second image of a discovery is stored as a separate path and name pair. Old rows get
     * NULL in both columns.
     */
    public final static Migration MIGRATION_2_3 = new Migration( 2, 3 ) {
        @Override
        public void migrate( @NonNull SupportSQLiteDatabase database ) {
            database.execSQL( "ALTER TABLE discovery ADD COLUMN additional_image_name TEXT");
            database.execSQL( "ALTER TABLE discovery ADD COLUMN additional_image_path TEXT");
        }
    };

    /**
     * Old discoveries get a NULL conductivity, because the column is added without a default.
     */
    public final static Migration MIGRATION_3_4 = new Migration( 3, 4 ) {
        @Override
        public void migrate( @NonNull SupportSQLiteDatabase database ) {
            database.execSQL( "ALTER TABLE discovery ADD COLUMN conductivity INTEGER");
        }
    };

    /**
     * Existing categories get no color (NULL) and keep all their other data.
     */
    public final static Migration MIGRATION_4_5 = new Migration( 4, 5 ) {
        @Override
        public void migrate( @NonNull SupportSQLiteDatabase database ) {
            database.execSQL( "ALTER TABLE category ADD COLUMN color TEXT");
        }
    };

    /**
     * Creates both GPS tables and their indexes. gps_point rows reference gps_track with ON DELETE
     * CASCADE, so deleting a track removes its points once foreign keys are enforced, which
     * AppDatabase_Impl turns on at every open.
     */
    public final static Migration MIGRATION_5_6 = new Migration( 5, 6 ) {
        @Override
        public void migrate( @NonNull SupportSQLiteDatabase database ) {
            //language=SQL
            String query = "CREATE TABLE `gps_track` (" +
                    "`gps_track_id` INTEGER NOT NULL, " +
                    "`comment` TEXT," +
                    "`creation_date` INTEGER," +
                    "`name` TEXT, " +
                    "PRIMARY KEY(`gps_track_id`))";
            database.execSQL(query);

            //language=SQL
            String query1 = "CREATE INDEX `index_gps_track_GPS_track_id` ON `gps_track` (`gps_track_id`)";
            database.execSQL(query1);

            //language=SQL
            String query2 = "CREATE TABLE `gps_point` (" +
                    "`gps_point_id` INTEGER NOT NULL, " +
                    "`creation_date` INTEGER," +
                    "`latitude` REAL NOT NULL," +
                    "`longitude` REAL NOT NULL," +
                    "`color_in_hex` INTEGER NOT NULL," +
                    "`gps_track_id` INTEGER, " +
                    "FOREIGN KEY(`gps_track_id`) REFERENCES gps_track(`gps_track_id`) ON DELETE CASCADE, " +
                    "PRIMARY KEY(`gps_point_id`))";
            database.execSQL(query2);

            //language=SQL
            String query3 = "CREATE INDEX `index_gps_point_gps_point_id` ON `gps_point` (`gps_point_id`)";
            database.execSQL(query3);

            //language=SQL
            String query4 = "CREATE INDEX `index_gps_point_gps_track_id` ON `gps_point` (`gps_track_id`)";
            database.execSQL(query4);
        }
    };

    /**
     * SQLite only accepts ADD COLUMN with NOT NULL when a non-null default is given. Every GPS
     * point that already exists therefore gets track_session_uuid = 1.
     */
    public final static Migration MIGRATION_6_7 = new Migration( 6, 7 ) {
        @Override
        public void migrate( @NonNull SupportSQLiteDatabase database ) {
           //language=SQL
            String query = "ALTER TABLE gps_point ADD COLUMN track_session_uuid INTEGER NOT NULL DEFAULT 1";
            database.execSQL(query);
        }
    };


    /**
     * Locks on the class so that two first calls running at the same time cannot build two
     * databases. The context matters only on the first call; later calls ignore it and return the
     * cached instance.
     */
    public static synchronized AppDatabase getInstance( final Context context ) {
        if ( instance == null ) {
            // The application context is the one captured by the callback below, so the database
            // never keeps a reference to the caller's own context.
            final Context applicationContext = context.getApplicationContext();

            // A blank name is rejected here because a named file is required; an unnamed database
            // has to come from Room's in-memory builder instead.
            String dbName = context.getResources().getString( R.string.app_database );
            if( dbName == null || dbName.trim().length() == 0 ) {
                throw new IllegalArgumentException( "Cannot build a database with null or empty name. If you are "
                                                           + "trying to create an in memory database, use "
                                                           + "Room.inMemoryDatabaseBuilder" );
            }


            final RoomDatabase.Builder<AppDatabase> databaseBuilder =
                    Room.databaseBuilder( applicationContext, AppDatabase.class, dbName );

            // Without this call, Room throws when a DAO query runs on the main thread; with it,
            // callers may query from any thread.
            databaseBuilder.allowMainThreadQueries();

            RoomDatabase.Callback databaseCallback = new RoomDatabase.Callback() {


                // Nothing is seeded when the database file is first created.
                @Override
                public void onCreate( @NonNull SupportSQLiteDatabase sqlDatabase ) {
                }
                @Override
                public void onOpen( @NonNull SupportSQLiteDatabase sqlDatabase ) {

                    // onOpen runs on every open. It uses the application context of the first
                    // getInstance call.
                    if ( applicationContext != null ) {
                        final String shouldUpdateDbPreferencesKey = applicationContext.getString( R.string.preferences_should_update_db_images_path );

                        // Any exception from the rewrite or from the preference write is
                        // swallowed, so opening still goes ahead. If the failure comes before the
                        // reset below, the flag stays true and the rewrite is tried again on the
                        // next open.
                        try {
                            final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences( applicationContext );
                            if ( sharedPref.getBoolean( shouldUpdateDbPreferencesKey, false ) ) {
                                String picturesDirectory = FileUtils.getPicturesDirectory( applicationContext );

                                if ( picturesDirectory != null ) {
                                    // Example: if the pictures directory is D, every non-null path
                                    // becomes D + "/". The image_name columns are not touched, so
                                    // a full path is presumably built from the new directory plus
                                    // the stored name.
                                    String newImagePath = picturesDirectory + File.separator;

                                    // Both UPDATE statements run in one transaction, so the main
                                    // and the additional image path columns are rewritten
                                    // together.
                                    sqlDatabase.beginTransaction();
                                    String sqlQuery = "UPDATE discovery SET image_path = ? WHERE image_path IS NOT NULL";
                                    sqlDatabase.execSQL( sqlQuery, new Object[]{ newImagePath } );
                                    sqlQuery = "UPDATE discovery SET additional_image_path = ? WHERE additional_image_path IS NOT NULL";
                                    sqlDatabase.execSQL( sqlQuery, new Object[]{ newImagePath } );
                                    sqlDatabase.setTransactionSuccessful();
                                    sqlDatabase.endTransaction();
                                }
                            }
                            // Regardless of previous value, we want this value to be set to false
                            PreferenceManager.getDefaultSharedPreferences( applicationContext )
                                    .edit()
                                    .putBoolean( shouldUpdateDbPreferencesKey, false )
                                    .apply();

                        }
                        catch ( Exception ignored ) {}
                    }

                }
            };

            // The callback has to be registered before build() for Room to call it on open.
            databaseBuilder.addCallback( databaseCallback );

            // Room chains these steps to reach version 7. For example, a version-3 database runs
            // 3→4, 4→5, 5→6 and 6→7 in that order. If a step were missing, Room could not open
            // that older database.
            databaseBuilder.addMigrations( MIGRATION_1_2,
                                        MIGRATION_2_3,
                                        MIGRATION_3_4,
                                        MIGRATION_4_5,
                                        MIGRATION_5_6,
                                            MIGRATION_6_7 );
            // build() does not open the file. The first real access opens it, and that triggers
            // the migrations, schema validation and onOpen above.
            instance = databaseBuilder.build();

        }

        return instance;
    }

}
