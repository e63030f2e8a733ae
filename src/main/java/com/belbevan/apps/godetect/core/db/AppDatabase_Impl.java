/*
 * Concrete Room database behind AppDatabase, at schema version 7. Its open helper creates all six
 * tables, with their indexes and foreign keys, when the database is new. After migrations it
 * compares every table against the expected layout. On every open it turns on foreign keys and
 * then runs the callbacks registered through the builder, such as the image-path rewrite in
 * AppDatabase.getInstance. The six DAO getters each build their DAO once, using double-checked
 * locking on this object. The TABLES list drives both dropping and clearing tables, and the
 * invalidation tracker watches the same six tables so that observers are told about writes.
 */
package com.belbevan.apps.godetect.core.db;

import app.dao.CategoryDao;
import app.dao.CategoryDaoImpl;
import app.dao.DiscoveryDaoImpl;
import app.dao.GpsPointDao;
import app.dao.GpsPointDaoImpl;
import app.dao.GpsTrackDao;
import app.dao.GpsTrackDaoImpl;
import app.dao.MetalDao;
import app.dao.MetalDaoImpl;
import app.dao.SessionDao;
import app.dao.SessionDaoImpl;
import app.dao.DiscoveryDao;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * <a href="https://developer.android.com/topic/libraries/architecture/room.html">Room library</a>.
 */

@SuppressWarnings("all")
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * The getters read these fields without taking a lock. Marking them volatile means a thread that
   * sees a non-null DAO also sees it fully constructed.
   */
  public volatile DiscoveryDao discoveryDao;

  public volatile CategoryDao categoryDao;

  public volatile SessionDao sessionDao;

  public volatile MetalDao metalDao;

  public volatile GpsTrackDao gpsTrackDao;

  public volatile GpsPointDao gpsPointDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The delegate declares schema version 7, which matches the last migration in AppDatabase. The
    // first string passed after the delegate is the same identity value that createAllTables
    // writes into room_master_table.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(7) {
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Goes through TABLES; IF EXISTS lets the drop carry on when a table is already missing.
        for (String _table : TABLES) {
          _db.execSQL("DROP TABLE IF EXISTS `" + _table + "`");
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Sends creation to the callbacks registered with addCallback. For AppDatabase that
        // callback does nothing.
        for (Callback _callback : mCallbacks) {
          _callback.onCreate(_db);
        }
      }

      // Foreign keys are on for every connection, so deletes cascade or set NULL as declared.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        internalInitInvalidationTracker(_db);
        for (Callback _callback : mCallbacks) {
          _callback.onOpen(_db);
        }
      }

      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Each discovery references a category, session and metal with ON DELETE SET NULL.
        // Example: deleting category 3 keeps its discoveries but sets their category_id to NULL.
        // The name column is the only text column that is NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `discovery` (`discovery_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `category_id` INTEGER, `session_id` INTEGER, `metal_id` INTEGER, `height` REAL, `conductivity` INTEGER, `weight` REAL, `deep` REAL, `latitude` REAL, `longitude` REAL, `comment` TEXT, `image_path` TEXT, `image_name` TEXT, `additional_image_path` TEXT, `additional_image_name` TEXT, `reference_code` TEXT, `creation_date` INTEGER, `last_modification_date` INTEGER, `discovery_date` INTEGER, `gps_marker_color` TEXT, FOREIGN KEY(`category_id`) REFERENCES `category`(`category_id`) ON UPDATE NO ACTION ON DELETE SET NULL , FOREIGN KEY(`session_id`) REFERENCES `session`(`session_id`) ON UPDATE NO ACTION ON DELETE SET NULL , FOREIGN KEY(`metal_id`) REFERENCES `metal`(`metal_id`) ON UPDATE NO ACTION ON DELETE SET NULL )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_discovery_discovery_id` ON `discovery` (`discovery_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_discovery_category_id` ON `discovery` (`category_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_discovery_session_id` ON `discovery` (`session_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_discovery_metal_id` ON `discovery` (`metal_id`)");
        // Categories, sessions and metals reference no other table, so they have no foreign keys.
        // Their only declared index is on the primary key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `category` (`category_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `creation_date` INTEGER, `color` TEXT)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_category_category_id` ON `category` (`category_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `session` (`session_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `creation_date` INTEGER, `start_date` INTEGER, `end_date` INTEGER, `targets_nb` INTEGER, `comment` TEXT, `image_path` TEXT, `image_name` TEXT)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_session_session_id` ON `session` (`session_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `metal` (`metal_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `creation_date` INTEGER)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_metal_metal_id` ON `metal` (`metal_id`)");
        // Points belong to a track through ON DELETE CASCADE, so deleting track 5 deletes every
        // point whose gps_track_id is 5. A point with a NULL gps_track_id belongs to no track and
        // is never removed by this rule.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `gps_point` (`gps_point_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `creation_date` INTEGER, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `color_in_hex` INTEGER NOT NULL, `gps_track_id` INTEGER, `track_session_uuid` INTEGER NOT NULL, FOREIGN KEY(`gps_track_id`) REFERENCES `gps_track`(`gps_track_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_gps_point_gps_point_id` ON `gps_point` (`gps_point_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_gps_point_gps_track_id` ON `gps_point` (`gps_track_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `gps_track` (`gps_track_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `creation_date` INTEGER, `comment` TEXT)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_gps_track_gps_track_id` ON `gps_track` (`gps_track_id`)");
        // room_master_table holds a single row under a fixed id. INSERT OR REPLACE overwrites that
        // row instead of adding a second one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '98898dea46f77dbcb3e2056bcd446606')");
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsDiscovery = new HashMap<String, TableInfo.Column>(21);
        // The Column arguments are the name, the SQL type, the NOT NULL flag, the position in the
        // primary key (1 for the key, 0 for the rest), the default value and the origin. The map
        // size of 21 equals discovery's column count.
        _columnsDiscovery.put("discovery_id", new TableInfo.Column("discovery_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscovery.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscovery.put("category_id", new TableInfo.Column("category_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscovery.put("session_id", new TableInfo.Column("session_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscovery.put("metal_id", new TableInfo.Column("metal_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscovery.put("height", new TableInfo.Column("height", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscovery.put("conductivity", new TableInfo.Column("conductivity", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscovery.put("weight", new TableInfo.Column("weight", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscovery.put("deep", new TableInfo.Column("deep", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscovery.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscovery.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscovery.put("comment", new TableInfo.Column("comment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscovery.put("image_path", new TableInfo.Column("image_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscovery.put("image_name", new TableInfo.Column("image_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscovery.put("additional_image_path", new TableInfo.Column("additional_image_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscovery.put("additional_image_name", new TableInfo.Column("additional_image_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscovery.put("reference_code", new TableInfo.Column("reference_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscovery.put("creation_date", new TableInfo.Column("creation_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscovery.put("last_modification_date", new TableInfo.Column("last_modification_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscovery.put("discovery_date", new TableInfo.Column("discovery_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscovery.put("gps_marker_color", new TableInfo.Column("gps_marker_color", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The ForeignKey arguments are the referenced table, the ON DELETE action, the ON UPDATE
        // action, the local columns and the referenced columns. These must match the clauses in
        // createAllTables.
        final HashSet<TableInfo.ForeignKey> _foreignKeysDiscovery = new HashSet<TableInfo.ForeignKey>(3);
        _foreignKeysDiscovery.add(new TableInfo.ForeignKey("category", "SET NULL", "NO ACTION", Arrays.asList("category_id"), Arrays.asList("category_id")));
        _foreignKeysDiscovery.add(new TableInfo.ForeignKey("session", "SET NULL", "NO ACTION", Arrays.asList("session_id"), Arrays.asList("session_id")));
        _foreignKeysDiscovery.add(new TableInfo.ForeignKey("metal", "SET NULL", "NO ACTION", Arrays.asList("metal_id"), Arrays.asList("metal_id")));
        final HashSet<TableInfo.Index> _indicesDiscovery = new HashSet<TableInfo.Index>(4);
        _indicesDiscovery.add(new TableInfo.Index("index_discovery_discovery_id", false, Arrays.asList("discovery_id")));
        _indicesDiscovery.add(new TableInfo.Index("index_discovery_category_id", false, Arrays.asList("category_id")));
        _indicesDiscovery.add(new TableInfo.Index("index_discovery_session_id", false, Arrays.asList("session_id")));
        _indicesDiscovery.add(new TableInfo.Index("index_discovery_metal_id", false, Arrays.asList("metal_id")));
        final TableInfo _infoDiscovery = new TableInfo("discovery", _columnsDiscovery, _foreignKeysDiscovery, _indicesDiscovery);
        final TableInfo _existingDiscovery = TableInfo.read(_db, "discovery");
        // Equality covers the columns, the foreign keys and the indices. A migrated database that
        // lacks a column, or that declares an index or a foreign key differently, fails at this
        // point.
        if (! _infoDiscovery.equals(_existingDiscovery)) {
          return new RoomOpenHelper.ValidationResult(false, "discovery(com.belbevan.apps.godetect.core.bo.Discovery).\n"
                  + " Expected:\n" + _infoDiscovery + "\n"
                  + " Found:\n" + _existingDiscovery);
        }
        // Capacity 4 matches the color column added by MIGRATION_4_5 plus the three original
        // columns.
        final HashMap<String, TableInfo.Column> _columnsCategory = new HashMap<String, TableInfo.Column>(4);
        _columnsCategory.put("category_id", new TableInfo.Column("category_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("creation_date", new TableInfo.Column("creation_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("color", new TableInfo.Column("color", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCategory = new HashSet<TableInfo.Index>(1);
        _indicesCategory.add(new TableInfo.Index("index_category_category_id", false, Arrays.asList("category_id")));
        final TableInfo _infoCategory = new TableInfo("category", _columnsCategory, _foreignKeysCategory, _indicesCategory);
        final TableInfo _existingCategory = TableInfo.read(_db, "category");
        if (! _infoCategory.equals(_existingCategory)) {
          return new RoomOpenHelper.ValidationResult(false, "category(com.belbevan.apps.godetect.core.bo.Category).\n"
                  + " Expected:\n" + _infoCategory + "\n"
                  + " Found:\n" + _existingCategory);
        }
        // Nine session columns, including image_path and image_name from MIGRATION_1_2.
        final HashMap<String, TableInfo.Column> _columnsSession = new HashMap<String, TableInfo.Column>(9);
        _columnsSession.put("session_id", new TableInfo.Column("session_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("creation_date", new TableInfo.Column("creation_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("start_date", new TableInfo.Column("start_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("end_date", new TableInfo.Column("end_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("targets_nb", new TableInfo.Column("targets_nb", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("comment", new TableInfo.Column("comment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("image_path", new TableInfo.Column("image_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("image_name", new TableInfo.Column("image_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSession = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSession = new HashSet<TableInfo.Index>(1);
        _indicesSession.add(new TableInfo.Index("index_session_session_id", false, Arrays.asList("session_id")));
        final TableInfo _infoSession = new TableInfo("session", _columnsSession, _foreignKeysSession, _indicesSession);
        final TableInfo _existingSession = TableInfo.read(_db, "session");
        if (! _infoSession.equals(_existingSession)) {
          return new RoomOpenHelper.ValidationResult(false, "session(com.belbevan.apps.godetect.core.bo.Session).\n"
                  + " Expected:\n" + _infoSession + "\n"
                  + " Found:\n" + _existingSession);
        }
        // Metal has only an id, a name and a creation date, and no foreign keys.
        final HashMap<String, TableInfo.Column> _columnsMetal = new HashMap<String, TableInfo.Column>(3);
        _columnsMetal.put("metal_id", new TableInfo.Column("metal_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMetal.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMetal.put("creation_date", new TableInfo.Column("creation_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMetal = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMetal = new HashSet<TableInfo.Index>(1);
        _indicesMetal.add(new TableInfo.Index("index_metal_metal_id", false, Arrays.asList("metal_id")));
        final TableInfo _infoMetal = new TableInfo("metal", _columnsMetal, _foreignKeysMetal, _indicesMetal);
        final TableInfo _existingMetal = TableInfo.read(_db, "metal");
        if (! _infoMetal.equals(_existingMetal)) {
          return new RoomOpenHelper.ValidationResult(false, "metal(com.belbevan.apps.godetect.core.bo.Metal).\n"
                  + " Expected:\n" + _infoMetal + "\n"
                  + " Found:\n" + _existingMetal);
        }
        // The NOT NULL flags for latitude, longitude, color_in_hex and track_session_uuid must
        // hold in both fresh and migrated files. That is why MIGRATION_6_7 adds track_session_uuid
        // as NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsGpsPoint = new HashMap<String, TableInfo.Column>(7);
        _columnsGpsPoint.put("gps_point_id", new TableInfo.Column("gps_point_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGpsPoint.put("creation_date", new TableInfo.Column("creation_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGpsPoint.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGpsPoint.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGpsPoint.put("color_in_hex", new TableInfo.Column("color_in_hex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGpsPoint.put("gps_track_id", new TableInfo.Column("gps_track_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGpsPoint.put("track_session_uuid", new TableInfo.Column("track_session_uuid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGpsPoint = new HashSet<TableInfo.ForeignKey>(1);
        // CASCADE on delete and NO ACTION on update, the same clause MIGRATION_5_6 writes for
        // gps_point.
        _foreignKeysGpsPoint.add(new TableInfo.ForeignKey("gps_track", "CASCADE", "NO ACTION", Arrays.asList("gps_track_id"), Arrays.asList("gps_track_id")));
        final HashSet<TableInfo.Index> _indicesGpsPoint = new HashSet<TableInfo.Index>(2);
        _indicesGpsPoint.add(new TableInfo.Index("index_gps_point_gps_point_id", false, Arrays.asList("gps_point_id")));
        _indicesGpsPoint.add(new TableInfo.Index("index_gps_point_gps_track_id", false, Arrays.asList("gps_track_id")));
        final TableInfo _infoGpsPoint = new TableInfo("gps_point", _columnsGpsPoint, _foreignKeysGpsPoint, _indicesGpsPoint);
        final TableInfo _existingGpsPoint = TableInfo.read(_db, "gps_point");
        if (! _infoGpsPoint.equals(_existingGpsPoint)) {
          return new RoomOpenHelper.ValidationResult(false, "gps_point(com.belbevan.apps.godetect.core.bo.GPSPoint).\n"
                  + " Expected:\n" + _infoGpsPoint + "\n"
                  + " Found:\n" + _existingGpsPoint);
        }
        // gps_track is checked last. It has no foreign keys of its own, since points refer to it
        // and not the other way round.
        final HashMap<String, TableInfo.Column> _columnsGpsTrack = new HashMap<String, TableInfo.Column>(4);
        _columnsGpsTrack.put("gps_track_id", new TableInfo.Column("gps_track_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGpsTrack.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGpsTrack.put("creation_date", new TableInfo.Column("creation_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGpsTrack.put("comment", new TableInfo.Column("comment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGpsTrack = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGpsTrack = new HashSet<TableInfo.Index>(1);
        _indicesGpsTrack.add(new TableInfo.Index("index_gps_track_gps_track_id", false, Arrays.asList("gps_track_id")));
        final TableInfo _infoGpsTrack = new TableInfo("gps_track", _columnsGpsTrack, _foreignKeysGpsTrack, _indicesGpsTrack);
        final TableInfo _existingGpsTrack = TableInfo.read(_db, "gps_track");
        if (! _infoGpsTrack.equals(_existingGpsTrack)) {
          return new RoomOpenHelper.ValidationResult(false, "gps_track(com.belbevan.apps.godetect.core.bo.GPSTrack).\n"
                  + " Expected:\n" + _infoGpsTrack + "\n"
                  + " Found:\n" + _existingGpsTrack);
        }
        // Reached only when all six tables have matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "98898dea46f77dbcb3e2056bcd446606", "8a9d8abe8504c9a8c2216e0fcb7d82a2");
    // config.context is required by the SQLite configuration builder below, so a missing context
    // is reported here, before any helper is made.
    final Context _context = config.context;
    final String _name = config.name;
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // The RoomOpenHelper built above is passed in as the SQLite open callback. Creation, upgrade,
    // validation and onOpen therefore all run when the file is first opened through this helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  /**
   * No shadow tables or views are mapped. The six table names given here are the ones whose writes
   * notify observers.
   */
  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "discovery","category","session","metal","gps_point","gps_track");
  }

  /**
   * Shared by dropAllTables and clearAllTables. A table added to the schema must also be listed
   * here, or it will be neither dropped nor cleared.
   */
  static final String[] TABLES = {"discovery", "category", "session", "metal", "gps_point", "gps_track"};

  @Override
  public void clearAllTables() {
    // Enforces the main-thread rule set on the builder before any rows are deleted.
    assertNotMainThread();
    final SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
    beginTransaction();
    try {
      // Defers foreign-key checks until commit. By then every listed table is empty, so the delete
      // order in TABLES cannot leave dangling references.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      for (String _table : TABLES) {
        _db.execSQL("DELETE FROM `" + _table + "`");
      }
      // Marked successful only when every DELETE has run. If one throws, endTransaction in the
      // finally block rolls back the whole clear.
      setTransactionSuccessful();
    } finally {
      endTransaction();
    }
  }

  /**
   * Double-checked locking: the unsynchronized read covers the usual case, and the second check
   * under the lock stops two threads from each creating a CategoryDaoImpl on the first call.
   */
  @Override
  public CategoryDao getCategoryDao() {
    if (categoryDao != null) {
      return categoryDao;
    } else {
      synchronized(this) {
        if(categoryDao == null) {
          categoryDao = new CategoryDaoImpl(this);
        }
        return categoryDao;
      }
    }
  }

  /**
   * Same pattern as getCategoryDao. Each call after the first returns the same DiscoveryDaoImpl,
   * bound to this database.
   */
  @Override
  public DiscoveryDao getDiscoveryDao() {
    if (discoveryDao != null) {
      return discoveryDao;
    } else {
      synchronized(this) {
        if(discoveryDao == null) {
          discoveryDao = new DiscoveryDaoImpl(this);
        }
        return discoveryDao;
      }
    }
  }

  /**
   * Same lazy single creation, for the GPS point DAO.
   */
  @Override
  public GpsPointDao getGpsPointDao() {
    if (gpsPointDao != null) {
      return gpsPointDao;
    } else {
      synchronized(this) {
        if(gpsPointDao == null) {
          gpsPointDao = new GpsPointDaoImpl(this);
        }
        return gpsPointDao;
      }
    }
  }

  /**
   * Same lazy single creation, for the GPS track DAO.
   */
  @Override
  public GpsTrackDao getGpsTrackDao() {
    if (gpsTrackDao != null) {
      return gpsTrackDao;
    } else {
      synchronized(this) {
        if(gpsTrackDao == null) {
          gpsTrackDao = new GpsTrackDaoImpl(this);
        }
        return gpsTrackDao;
      }
    }
  }

  /**
   * Same lazy single creation, for the metal DAO.
   */
  @Override
  public MetalDao getMetalDao() {
    if (metalDao != null) {
      return metalDao;
    } else {
      synchronized(this) {
        if(metalDao == null) {
          metalDao = new MetalDaoImpl(this);
        }
        return metalDao;
      }
    }
  }

  /**
   * Same lazy single creation, for the session DAO. All six getters lock on this database object,
   * so building two different DAOs at once is also serialized.
   */
  @Override
  public SessionDao getSessionDao() {
    if (sessionDao != null) {
      return sessionDao;
    } else {
      synchronized(this) {
        if(sessionDao == null) {
          sessionDao = new SessionDaoImpl(this);
        }
        return sessionDao;
      }
    }
  }
}
