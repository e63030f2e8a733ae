/*
 * Implements the discovery table's data access over one RoomDatabase: the insert, update and
 * delete adapters bind every Place field to its column, and the reads turn cursor rows back into
 * Place, TimedItem, Note, LabelEntry and ItemDetail objects. The adapters and the shared
 * clear-session statement are built once in the constructor and then reused by each call. Writes
 * run in their own transaction. getAllDiscoveries returns LiveData that re-runs its query while
 * observed whenever the discovery table changes. The two relationship fetchers take a map whose
 * keys are category or metal ids and look those ids up in their own tables.
 */
package app.dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.ItemDetail;
import app.model.LabelEntry;
import converters.DateConverter;
import data.Note;
import data.Place;
import data.TimedItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class DiscoveryDaoImpl implements DiscoveryDao {
  /**
   * Every statement, query and transaction in this class runs against this database; nothing here
   * opens or closes it.
   */
  public final RoomDatabase __db;

  /**
   * Built once in the constructor and bound per Place; it writes all 21 discovery columns.
   */
  public final EntityInsertionAdapter<Place> __insertionAdapterOfPlace;

  /**
   * Deletes by discovery_id alone, so any other field of the Place passed in is ignored.
   */
  public final EntityDeletionOrUpdateAdapter<Place> __deletionAdapterOfPlace;

  /**
   * Rewrites every column of the row whose discovery_id equals the Place's rowId.
   */
  public final EntityDeletionOrUpdateAdapter<Place> __updateAdapterOfPlace;

  /**
   * One compiled UPDATE shared by every clearSession call; each acquire must be matched by a
   * release so the next caller can take it again.
   */
  public final SharedSQLiteStatement __preparedStmtOfClearSession;

  /**
   * Only builds the adapters and the shared statement; no SQL runs until a method below is called.
   */
  public DiscoveryDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPlace = new EntityInsertionAdapter<Place>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a rowId of 0 into NULL, so a Place whose rowId is 0 is stored under a
        // key the database assigns rather than key 0. OR ABORT makes a constraint failure abort
        // this statement and throw.
        return "INSERT OR ABORT INTO `discovery` (`discovery_id`,`name`,`category_id`,`session_id`,`metal_id`,`height`,`conductivity`,`weight`,`deep`,`latitude`,`longitude`,`comment`,`image_path`,`image_name`,`additional_image_path`,`additional_image_name`,`reference_code`,`creation_date`,`last_modification_date`,`discovery_date`,`gps_marker_color`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Place value) {
        // Parameters bind only by position against the column list above: categoryId fills
        // category_id, sessionId fills session_id, metalId fills metal_id, height fills height, and
        // so on down to markerColor in gps_marker_color. Reordering either list without the other
        // shifts every later value into the wrong column.
        statement.bindLong(1, value.rowId);
        // Each nullable field follows the same pattern: a null binds SQL NULL, anything else binds
        // its value with the typed call for that column.
        if (value.title == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.title);
        }
        if (value.categoryId == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, value.categoryId);
        }
        if (value.sessionId == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, value.sessionId);
        }
        if (value.metalId == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, value.metalId);
        }
        if (value.height == null) {
          statement.bindNull(6);
        } else {
          statement.bindDouble(6, value.height);
        }
        if (value.conductivity == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, value.conductivity);
        }
        if (value.weight == null) {
          statement.bindNull(8);
        } else {
          statement.bindDouble(8, value.weight);
        }
        if (value.depth == null) {
          statement.bindNull(9);
        } else {
          statement.bindDouble(9, value.depth);
        }
        if (value.latitude == null) {
          statement.bindNull(10);
        } else {
          statement.bindDouble(10, value.latitude);
        }
        if (value.longitude == null) {
          statement.bindNull(11);
        } else {
          statement.bindDouble(11, value.longitude);
        }
        if (value.comment == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.comment);
        }
        if (value.imagePath == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.imagePath);
        }
        if (value.imageName == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, value.imageName);
        }
        if (value.additionalImagePath == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, value.additionalImagePath);
        }
        if (value.additionalImageName == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, value.additionalImageName);
        }
        if (value.referenceCode == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, value.referenceCode);
        }
        // A Date column is bound as NULL only when dateToTimestamp returns null. Any non-null
        // result is stored as a plain integer.
        final Long _tmp = DateConverter.dateToTimestamp(value.creationDate);
        if (_tmp == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, _tmp);
        }
        final Long _tmp_1 = DateConverter.dateToTimestamp(value.modificationDate);
        if (_tmp_1 == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, _tmp_1);
        }
        final Long _tmp_2 = DateConverter.dateToTimestamp(value.discoveryDate);
        if (_tmp_2 == null) {
          statement.bindNull(20);
        } else {
          statement.bindLong(20, _tmp_2);
        }
        if (value.markerColor == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, value.markerColor);
        }
      }
    };
    this.__deletionAdapterOfPlace = new EntityDeletionOrUpdateAdapter<Place>(__db) {
      @Override
      public String createQuery() {
        // The single parameter is the key; a Place whose rowId matches no row deletes nothing.
        return "DELETE FROM `discovery` WHERE `discovery_id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Place value) {
        // Parameter 1 is the only one in the DELETE, so rowId is the sole field read.
        statement.bindLong(1, value.rowId);
      }
    };
    this.__updateAdapterOfPlace = new EntityDeletionOrUpdateAdapter<Place>(__db) {
      @Override
      public String createQuery() {
        // Parameters 1 to 21 follow the same column order as the insert; parameter 22 is the WHERE
        // key.
        return "UPDATE OR ABORT `discovery` SET `discovery_id` = ?,`name` = ?,`category_id` = ?,`session_id` = ?,`metal_id` = ?,`height` = ?,`conductivity` = ?,`weight` = ?,`deep` = ?,`latitude` = ?,`longitude` = ?,`comment` = ?,`image_path` = ?,`image_name` = ?,`additional_image_path` = ?,`additional_image_name` = ?,`reference_code` = ?,`creation_date` = ?,`last_modification_date` = ?,`discovery_date` = ?,`gps_marker_color` = ? WHERE `discovery_id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Place value) {
        // discovery_id is written back with the same rowId that parameter 22 matches, so the key
        // itself never changes through this adapter.
        statement.bindLong(1, value.rowId);
        if (value.title == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.title);
        }
        if (value.categoryId == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, value.categoryId);
        }
        if (value.sessionId == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, value.sessionId);
        }
        if (value.metalId == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, value.metalId);
        }
        if (value.height == null) {
          statement.bindNull(6);
        } else {
          statement.bindDouble(6, value.height);
        }
        if (value.conductivity == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, value.conductivity);
        }
        if (value.weight == null) {
          statement.bindNull(8);
        } else {
          statement.bindDouble(8, value.weight);
        }
        if (value.depth == null) {
          statement.bindNull(9);
        } else {
          statement.bindDouble(9, value.depth);
        }
        if (value.latitude == null) {
          statement.bindNull(10);
        } else {
          statement.bindDouble(10, value.latitude);
        }
        if (value.longitude == null) {
          statement.bindNull(11);
        } else {
          statement.bindDouble(11, value.longitude);
        }
        if (value.comment == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.comment);
        }
        if (value.imagePath == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.imagePath);
        }
        if (value.imageName == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, value.imageName);
        }
        if (value.additionalImagePath == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, value.additionalImagePath);
        }
        if (value.additionalImageName == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, value.additionalImageName);
        }
        if (value.referenceCode == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, value.referenceCode);
        }
        final Long _tmp = DateConverter.dateToTimestamp(value.creationDate);
        if (_tmp == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, _tmp);
        }
        final Long _tmp_1 = DateConverter.dateToTimestamp(value.modificationDate);
        if (_tmp_1 == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, _tmp_1);
        }
        final Long _tmp_2 = DateConverter.dateToTimestamp(value.discoveryDate);
        if (_tmp_2 == null) {
          statement.bindNull(20);
        } else {
          statement.bindLong(20, _tmp_2);
        }
        if (value.markerColor == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, value.markerColor);
        }
        // The row to update is found by this key; if no row has it, nothing is written and no
        // error is raised.
        statement.bindLong(22, value.rowId);
      }
    };
    this.__preparedStmtOfClearSession = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Detaches every discovery from the given session by nulling session_id; the discoveries
        // themselves stay in the table.
        final String _query = "UPDATE discovery SET session_id = null WHERE session_id = ?";
        return _query;
      }
    };
  }

  /**
   * Looks up categories by the ids held as keys of _map and stores a TimedItem for each id it
   * finds under that key. For up to 999 keys, ids with no category row keep the value they already
   * had in the map.
   */
  public final void __fetchRelationshipcategoryAsdataTimedItem(final LongSparseArray<TimedItem> _map) {
    final boolean _resultIsEmpty = _map.size() == 0;
    if (_resultIsEmpty) {
      // Nothing to fetch.
      return;
    }
    // MAX_BIND_PARAMETER_CNT (999) keeps each IN list within SQLite's long-standing default limit
    // of 999 bound parameters per statement. For example, 2500 keys are sent as sub-maps of 999,
    // 999 and 502. None of these exceeds 999, so the recursive calls never split again.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Process large maps in chunks of 999 keys.
      LongSparseArray<TimedItem> _tmpInnerMap = new LongSparseArray<TimedItem>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      // _tmpIndex counts keys in the current chunk, _mapIndex walks the whole map.
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // A full chunk is sent on its own and a fresh map is started, so no chunk ever holds more
        // than 999 keys.
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipcategoryAsdataTimedItem(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<TimedItem>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Sends the last, partly filled chunk; with 2500 keys this is the one of 502.
      if (_tmpIndex > 0) {
        __fetchRelationshipcategoryAsdataTimedItem(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    // The selected columns feed the TimedItem fields read below; the IN list gets one placeholder
    // per key.
    _stringBuilder.append("SELECT `category_id`,`name`,`creation_date`,`color` FROM `category` WHERE `category_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The only bound arguments are the keys, so the count equals the map size.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in the map's own key order, starting at parameter 1.
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "category_id");
      // When the result has no category_id column nothing can be matched, so it returns at once;
      // the finally block still closes the cursor.
      if (_itemKeyIndex == -1) {
        return;
      }
      // The id is read from the same category_id column as the key.
      final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_date");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      while (_cursor.moveToNext()) {
        // A row whose key is NULL cannot match any map key and is passed over.
        if (_cursor.isNull(_itemKeyIndex)) {
          continue;
        }
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Only keys the caller asked for are written; the new TimedItem replaces whatever value
        // that key held.
        if (_map.containsKey(_tmpKey)) {
          final TimedItem _item_1 = new TimedItem();
          _item_1.id = _cursor.getLong(_cursorIndexOfRowId);
          _item_1.label = _cursor.getString(_cursorIndexOfTitle);
          final Long _tmp;
          if (_cursor.isNull(_cursorIndexOfCreationDate)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getLong(_cursorIndexOfCreationDate);
          }
          // A NULL creation_date is handed to timestampToDate as null rather than as 0.
          _item_1.creationDate = DateConverter.timestampToDate(_tmp);
          // The index named _cursorIndexOfNote is the category's color column, and its string goes
          // into the color field.
          _item_1.color = _cursor.getString(_cursorIndexOfNote);
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Does for metals what the category fetcher does for categories, storing a Note per id found;
   * metals have no color column, so only id, label and creation date are filled.
   */
  public final void __fetchRelationshipmetalAsdataNote(final LongSparseArray<Note> _map) {
    final boolean _resultIsEmpty = _map.size() == 0;
    if (_resultIsEmpty) {
      // Nothing to fetch.
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Process large maps in chunks of 999 keys.
      LongSparseArray<Note> _tmpInnerMap = new LongSparseArray<Note>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipmetalAsdataNote(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<Note>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipmetalAsdataNote(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    // Three columns only: the id, the name and the creation date.
    _stringBuilder.append("SELECT `metal_id`,`name`,`creation_date` FROM `metal` WHERE `metal_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "metal_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Despite its name, this index points at metal_id and supplies the Note's id.
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "metal_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_date");
      while (_cursor.moveToNext()) {
        if (_cursor.isNull(_itemKeyIndex)) {
          continue;
        }
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        if (_map.containsKey(_tmpKey)) {
          final Note _item_1 = new Note();
          _item_1.id = _cursor.getLong(_cursorIndexOfTimestamp);
          _item_1.label = _cursor.getString(_cursorIndexOfName);
          final Long _tmp;
          if (_cursor.isNull(_cursorIndexOfCreationDate)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getLong(_cursorIndexOfCreationDate);
          }
          _item_1.creationDate = DateConverter.timestampToDate(_tmp);
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Moves every listed discovery into sessionId and returns how many rows the UPDATE changed; an
   * id listed twice still changes its row only once, and ids with no row add nothing to the count.
   */
  @Override
  public int setSessionForDiscoveries(final long sessionId, final long[] discoveryIds) {
    // Room's check that this blocking call is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("UPDATE discovery SET session_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" WHERE discovery_id IN (");
    // One placeholder per id, so the SQL text differs with the array length.
    final int _inputSize = discoveryIds.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled fresh on each call because the placeholder count changes with the input, unlike
    // clearSession's shared statement.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, sessionId);
    // Parameter 1 holds the session id, so the discovery ids start at parameter 2.
    _argIndex = 2;
    for (long _item : discoveryIds) {
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // All parameters are bound before beginTransaction() is called, so only executeUpdateDelete()
    // runs inside the transaction.
    __db.beginTransaction();
    try {
      // setTransactionSuccessful() is reached only if executeUpdateDelete() returns normally.
      // endTransaction() runs on both the normal and the exception path.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns LiveData over every discovery, oldest discovery date first; while it is observed the
   * query runs again each time the discovery table is marked changed.
   */
  @Override
  public LiveData<List<Place>> getAllDiscoveries() {
    // Under SQLite's ordering, rows with a NULL discovery_date come before all dated rows.
    final String _sql = "SELECT * FROM discovery ORDER BY discovery_date ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table list names only discovery, so changes to the category or metal tables do not
    // re-run this query; false means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"discovery"}, false, new Callable<List<Place>>() {
      @Override
      public List<Place> call() {
        // Runs on each recompute with the same _statement, which is why it is never released here.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indices are looked up by the column name strings; several variable names do not match
          // their columns (for example _cursorIndexOfLatitude holds weight and
          // _cursorIndexOfMinLatitude holds latitude), so go by the string.
          final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "discovery_id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "metal_id");
          final int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
          final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "conductivity");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
          final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "deep");
          final int _cursorIndexOfMinLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfMinLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfAddressLine1 = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
          final int _cursorIndexOfAddressLine2 = CursorUtil.getColumnIndexOrThrow(_cursor, "image_path");
          final int _cursorIndexOfAddressSuffix2 = CursorUtil.getColumnIndexOrThrow(_cursor, "image_name");
          final int _cursorIndexOfStreet = CursorUtil.getColumnIndexOrThrow(_cursor, "additional_image_path");
          final int _cursorIndexOfStreetSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "additional_image_name");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "reference_code");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_date");
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modification_date");
          final int _cursorIndexOfVisitDate = CursorUtil.getColumnIndexOrThrow(_cursor, "discovery_date");
          final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "gps_marker_color");
          // Sized from the cursor's row count so the list does not grow while filling.
          final List<Place> _result = new ArrayList<Place>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Place _item;
            _item = new Place();
            // rowId is read without a NULL check, while the nullable numeric columns below are
            // checked first so a NULL stays null instead of becoming 0.
            _item.rowId = _cursor.getLong(_cursorIndexOfRowId);
            _item.title = _cursor.getString(_cursorIndexOfTitle);
            if (_cursor.isNull(_cursorIndexOfCreatedTime)) {
              _item.categoryId = null;
            } else {
              _item.categoryId = _cursor.getLong(_cursorIndexOfCreatedTime);
            }
            if (_cursor.isNull(_cursorIndexOfStartTime)) {
              _item.sessionId = null;
            } else {
              _item.sessionId = _cursor.getLong(_cursorIndexOfStartTime);
            }
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _item.metalId = null;
            } else {
              _item.metalId = _cursor.getLong(_cursorIndexOfEndTime);
            }
            if (_cursor.isNull(_cursorIndexOfAltitude)) {
              _item.height = null;
            } else {
              _item.height = _cursor.getDouble(_cursorIndexOfAltitude);
            }
            if (_cursor.isNull(_cursorIndexOfSortOrder)) {
              _item.conductivity = null;
            } else {
              // conductivity is read with getInt, while the insert and update adapters bind it
              // with bindLong.
              _item.conductivity = _cursor.getInt(_cursorIndexOfSortOrder);
            }
            if (_cursor.isNull(_cursorIndexOfLatitude)) {
              _item.weight = null;
            } else {
              _item.weight = _cursor.getDouble(_cursorIndexOfLatitude);
            }
            if (_cursor.isNull(_cursorIndexOfAccuracy)) {
              _item.depth = null;
            } else {
              _item.depth = _cursor.getDouble(_cursorIndexOfAccuracy);
            }
            if (_cursor.isNull(_cursorIndexOfMinLatitude)) {
              _item.latitude = null;
            } else {
              _item.latitude = _cursor.getDouble(_cursorIndexOfMinLatitude);
            }
            if (_cursor.isNull(_cursorIndexOfMinLongitude)) {
              _item.longitude = null;
            } else {
              _item.longitude = _cursor.getDouble(_cursorIndexOfMinLongitude);
            }
            _item.comment = _cursor.getString(_cursorIndexOfAddressLine1);
            _item.imagePath = _cursor.getString(_cursorIndexOfAddressLine2);
            _item.imageName = _cursor.getString(_cursorIndexOfAddressSuffix2);
            _item.additionalImagePath = _cursor.getString(_cursorIndexOfStreet);
            _item.additionalImageName = _cursor.getString(_cursorIndexOfStreetSuffix);
            _item.referenceCode = _cursor.getString(_cursorIndexOfPhone);
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfStartDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfStartDate);
            }
            _item.creationDate = DateConverter.timestampToDate(_tmp);
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfEndDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfEndDate);
            }
            _item.modificationDate = DateConverter.timestampToDate(_tmp_1);
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfVisitDate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfVisitDate);
            }
            _item.discoveryDate = DateConverter.timestampToDate(_tmp_2);
            _item.markerColor = _cursor.getString(_cursorIndexOfSubtitle);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // release() is deferred to finalize instead of a finally block, unlike the one-shot queries
      // below. This lets call() run again and again on the same _statement.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Counts discoveries per category, one LabelEntry per group, sorted by category name.
   */
  @Override
  public List<LabelEntry> getCategoryCounts() {
    // LEFT JOIN keeps discoveries without a category; they form one group whose categoryId and
    // category are NULL, and that group sorts first. For example, three discoveries in one
    // category and two with none give two rows: the NULL group with 2, then the named category
    // with 3.
    final String _sql = "SELECT COUNT(discovery_id) as count, c.category_id as categoryId, c.name as category FROM discovery d LEFT JOIN category as c ON d.category_id = c.category_id GROUP BY categoryId ORDER BY category asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final List<LabelEntry> _result = new ArrayList<LabelEntry>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LabelEntry _item;
        _item = new LabelEntry();
        // count is never NULL here, since COUNT yields 0 or more for each group.
        _item.count = _cursor.getInt(_cursorIndexOfSize);
        // The category id is read but not stored.
        _cursor.getLong(_cursorIndexOfId);
        // For the uncategorised group this is null.
        _item.category = _cursor.getString(_cursorIndexOfLabel);
        _result.add(_item);
      }
      return _result;
    } finally {
      // This query is run once, so its statement is released right after the cursor is closed.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts discoveries per calendar month, ordered by year and then month.
   */
  @Override
  public List<ItemDetail> getYearMonthCounts() {
    // discovery_date is treated as milliseconds: dividing by 1000 gives seconds for unixepoch, and
    // integer division drops the remainder, so a value of 1500 ms counts as second 1. Year and
    // month are computed in UTC, since no localtime modifier is used. %Y gives four digits and %m
    // two (01 to 12), so sorting these strings matches calendar order; rows with a NULL date share
    // one group whose year and month are NULL.
    final String _sql = "SELECT COUNT(discovery_id) as count, strftime('%Y', datetime(discovery_date/1000, 'unixepoch')) as year, strftime('%m', datetime(discovery_date/1000, 'unixepoch')) as month FROM discovery GROUP BY year, month ORDER BY year, month asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
      final List<ItemDetail> _result = new ArrayList<ItemDetail>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ItemDetail _item;
        _item = new ItemDetail();
        _item.count = _cursor.getInt(_cursorIndexOfId);
        // year and month stay strings, for example "07" rather than 7.
        _item.year = _cursor.getString(_cursorIndexOfName);
        _item.month = _cursor.getString(_cursorIndexOfDescription);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Detaches every discovery from the session in one transaction and returns how many rows were
   * changed; 0 when no discovery belonged to it.
   */
  @Override
  public int clearSession(final long sessionId) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared compiled statement; the release in finally hands it back even when the
    // update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearSession.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, sessionId);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released after endTransaction, so the statement is not handed to another caller while this
      // transaction is still open.
      __preparedStmtOfClearSession.release(_stmt);
    }
  }
}
