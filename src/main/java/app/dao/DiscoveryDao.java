package app.dao;

import a6.y0_2;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import converters.DateConverter;
import app.model.ItemDetail;
import app.model.LabelEntry;

import data.Note;
import data.Place;
import data.TimedItem;

import l1.b_2;
import l1.c_2;
import l1.h_2;
import l1.j_2;
import l1.n_2;

import q.e_2;

import r1.f_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public final class DiscoveryDao implements SessionQueryDao {
  public final h_2 __db;

  public final c_2<Place> __insertionAdapterOfPlace;

  public final b_2<Place> __deletionAdapterOfPlace;

  public final b_2<Place> __updateAdapterOfPlace;

  public final n_2 __preparedStmtOfClearSession;

  public DiscoveryDao(final h_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfPlace = new c_2<Place>(__db) {
      @Override
      public String b() {
        // nullif turns a rowId of 0 into NULL before it reaches discovery_id, so 0 on an unsaved
        // Place means "no id yet" and is never stored as the id itself. Any other rowId is
        // inserted as given. OR ABORT makes a constraint clash fail this statement instead of
        // replacing the existing row.
        return "INSERT OR ABORT INTO `discovery` (`discovery_id`,`name`,`category_id`,`session_id`,`metal_id`,`height`,`conductivity`,`weight`,`deep`,`latitude`,`longitude`,`comment`,`image_path`,`image_name`,`additional_image_path`,`additional_image_name`,`reference_code`,`creation_date`,`last_modification_date`,`discovery_date`,`gps_marker_color`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void d(final f_2 statement, final Place value) {
        // Parameters bind only by position against the column list above. createdTime fills
        // category_id, startTime fills session_id, endTime fills metal_id, altitude fills height,
        // and so on down to subtitle in gps_marker_color. Reordering either list without the other
        // shifts every later value into the wrong column.
        statement.b.bindLong(1, value.rowId);
        if (value.title == null) {
          statement.b.bindNull(2);
        } else {
          statement.b.bindString(2, value.title);
        }
        if (value.createdTime == null) {
          statement.b.bindNull(3);
        } else {
          statement.b.bindLong(3, value.createdTime);
        }
        if (value.startTime == null) {
          statement.b.bindNull(4);
        } else {
          statement.b.bindLong(4, value.startTime);
        }
        if (value.endTime == null) {
          statement.b.bindNull(5);
        } else {
          statement.b.bindLong(5, value.endTime);
        }
        if (value.altitude == null) {
          statement.b.bindNull(6);
        } else {
          statement.b.bindDouble(6, value.altitude);
        }
        if (value.sortOrder == null) {
          statement.b.bindNull(7);
        } else {
          statement.b.bindLong(7, value.sortOrder);
        }
        if (value.latitude == null) {
          statement.b.bindNull(8);
        } else {
          statement.b.bindDouble(8, value.latitude);
        }
        if (value.accuracy == null) {
          statement.b.bindNull(9);
        } else {
          statement.b.bindDouble(9, value.accuracy);
        }
        if (value.minLatitude == null) {
          statement.b.bindNull(10);
        } else {
          statement.b.bindDouble(10, value.minLatitude);
        }
        if (value.minLongitude == null) {
          statement.b.bindNull(11);
        } else {
          statement.b.bindDouble(11, value.minLongitude);
        }
        if (value.addressLine1 == null) {
          statement.b.bindNull(12);
        } else {
          statement.b.bindString(12, value.addressLine1);
        }
        if (value.addressLine2 == null) {
          statement.b.bindNull(13);
        } else {
          statement.b.bindString(13, value.addressLine2);
        }
        if (value.addressSuffix2 == null) {
          statement.b.bindNull(14);
        } else {
          statement.b.bindString(14, value.addressSuffix2);
        }
        if (value.street == null) {
          statement.b.bindNull(15);
        } else {
          statement.b.bindString(15, value.street);
        }
        if (value.streetSuffix == null) {
          statement.b.bindNull(16);
        } else {
          statement.b.bindString(16, value.streetSuffix);
        }
        if (value.phone == null) {
          statement.b.bindNull(17);
        } else {
          statement.b.bindString(17, value.phone);
        }
        // A Date column is bound as NULL only when toLong returns null. Any non-null result is
        // stored as a plain integer.
        final Long _tmp = DateConverter.toLong(value.startDate);
        if (_tmp == null) {
          statement.b.bindNull(18);
        } else {
          statement.b.bindLong(18, _tmp);
        }
        final Long _tmp_1 = DateConverter.toLong(value.endDate);
        if (_tmp_1 == null) {
          statement.b.bindNull(19);
        } else {
          statement.b.bindLong(19, _tmp_1);
        }
        final Long _tmp_2 = DateConverter.toLong(value.visitDate);
        if (_tmp_2 == null) {
          statement.b.bindNull(20);
        } else {
          statement.b.bindLong(20, _tmp_2);
        }
        if (value.subtitle == null) {
          statement.b.bindNull(21);
        } else {
          statement.b.bindString(21, value.subtitle);
        }
      }
    };
    this.__deletionAdapterOfPlace = new b_2<Place>(__db) {
      @Override
      public String b() {
        // Only rowId is bound and no other field of value is read, so a Place carrying just the id
        // is enough to delete its row.
        return "DELETE FROM `discovery` WHERE `discovery_id` = ?";
      }

      @Override
      public void d(final f_2 statement, final Place value) {
        statement.b.bindLong(1, value.rowId);
      }
    };
    this.__updateAdapterOfPlace = new b_2<Place>(__db) {
      @Override
      public String b() {
        // This statement has 22 parameters: the 21 SET values in the same order as the insert,
        // then the key for WHERE.
        return "UPDATE OR ABORT `discovery` SET `discovery_id` = ?,`name` = ?,`category_id` = ?,`session_id` = ?,`metal_id` = ?,`height` = ?,`conductivity` = ?,`weight` = ?,`deep` = ?,`latitude` = ?,`longitude` = ?,`comment` = ?,`image_path` = ?,`image_name` = ?,`additional_image_path` = ?,`additional_image_name` = ?,`reference_code` = ?,`creation_date` = ?,`last_modification_date` = ?,`discovery_date` = ?,`gps_marker_color` = ? WHERE `discovery_id` = ?";
      }

      @Override
      public void d(final f_2 statement, final Place value) {
        statement.b.bindLong(1, value.rowId);
        if (value.title == null) {
          statement.b.bindNull(2);
        } else {
          statement.b.bindString(2, value.title);
        }
        if (value.createdTime == null) {
          statement.b.bindNull(3);
        } else {
          statement.b.bindLong(3, value.createdTime);
        }
        if (value.startTime == null) {
          statement.b.bindNull(4);
        } else {
          statement.b.bindLong(4, value.startTime);
        }
        if (value.endTime == null) {
          statement.b.bindNull(5);
        } else {
          statement.b.bindLong(5, value.endTime);
        }
        if (value.altitude == null) {
          statement.b.bindNull(6);
        } else {
          statement.b.bindDouble(6, value.altitude);
        }
        if (value.sortOrder == null) {
          statement.b.bindNull(7);
        } else {
          statement.b.bindLong(7, value.sortOrder);
        }
        if (value.latitude == null) {
          statement.b.bindNull(8);
        } else {
          statement.b.bindDouble(8, value.latitude);
        }
        if (value.accuracy == null) {
          statement.b.bindNull(9);
        } else {
          statement.b.bindDouble(9, value.accuracy);
        }
        if (value.minLatitude == null) {
          statement.b.bindNull(10);
        } else {
          statement.b.bindDouble(10, value.minLatitude);
        }
        if (value.minLongitude == null) {
          statement.b.bindNull(11);
        } else {
          statement.b.bindDouble(11, value.minLongitude);
        }
        if (value.addressLine1 == null) {
          statement.b.bindNull(12);
        } else {
          statement.b.bindString(12, value.addressLine1);
        }
        if (value.addressLine2 == null) {
          statement.b.bindNull(13);
        } else {
          statement.b.bindString(13, value.addressLine2);
        }
        if (value.addressSuffix2 == null) {
          statement.b.bindNull(14);
        } else {
          statement.b.bindString(14, value.addressSuffix2);
        }
        if (value.street == null) {
          statement.b.bindNull(15);
        } else {
          statement.b.bindString(15, value.street);
        }
        if (value.streetSuffix == null) {
          statement.b.bindNull(16);
        } else {
          statement.b.bindString(16, value.streetSuffix);
        }
        if (value.phone == null) {
          statement.b.bindNull(17);
        } else {
          statement.b.bindString(17, value.phone);
        }
        final Long _tmp = DateConverter.toLong(value.startDate);
        if (_tmp == null) {
          statement.b.bindNull(18);
        } else {
          statement.b.bindLong(18, _tmp);
        }
        final Long _tmp_1 = DateConverter.toLong(value.endDate);
        if (_tmp_1 == null) {
          statement.b.bindNull(19);
        } else {
          statement.b.bindLong(19, _tmp_1);
        }
        final Long _tmp_2 = DateConverter.toLong(value.visitDate);
        if (_tmp_2 == null) {
          statement.b.bindNull(20);
        } else {
          statement.b.bindLong(20, _tmp_2);
        }
        if (value.subtitle == null) {
          statement.b.bindNull(21);
        } else {
          statement.b.bindString(21, value.subtitle);
        }
        // The WHERE key is the same rowId written into discovery_id at position 1, so an update
        // never changes a row's id. A rowId that matches no row changes nothing.
        statement.b.bindLong(22, value.rowId);
      }
    };
    this.__preparedStmtOfClearSession = new n_2(__db) {
      @Override
      public String b() {
        // Only the session link is cleared. The affected discovery rows stay in the table with
        // every other column untouched.
        final String _query = "UPDATE discovery SET session_id = null WHERE session_id = ?";
        return _query;
      }
    };
    new AtomicBoolean(false);
    new AtomicBoolean(false);
  }

  /**
   * Fills each key of _map with the category row of that id. Rows whose key is not in _map are
   * ignored, and keys with no matching row keep the value they already had.
   */
  public final void __fetchRelationshipcategoryAsrowId(final e_2<TimedItem> _map) {
    final boolean _resultIsEmpty = _map.i() == 0;
    if (_resultIsEmpty) {
      // Nothing to fetch.
      return;
    }
    // 999 keeps each IN list within SQLite's long-standing default limit of 999 bound parameters
    // per statement. For example, 2500 keys are sent as sub-maps of 999, 999 and 502. None of
    // these exceeds 999, so the recursive calls never split again.
    if (_map.i() > 999) {
      // Process large maps in chunks of 999 keys.
      e_2<TimedItem> _tmpInnerMap = new e_2<TimedItem>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.i();
      while (_mapIndex < _limit) {
        _tmpInnerMap.h(_map.g(_mapIndex), _map.j(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipcategoryAsrowId(_tmpInnerMap);
          _tmpInnerMap = new e_2<TimedItem>(999);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipcategoryAsrowId(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `category_id`,`name`,`creation_date`,`color` FROM `category` WHERE `category_id` IN (");
    final int _inputSize = _map.i();
    o1.c_2.a(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // There are no parameters besides the keys, so the count equals the number of placeholders
    // written into the IN list.
    final int _argCount = 0 + _inputSize;
    final j_2 _stmt = j_2.a(_sql, _argCount);
    // SQLite parameter indexes start at 1, not 0.
    int _argIndex = 1;
    for (int i = 0; i < _map.i(); i++) {
      final long _item = _map.g(i);
      _stmt.e(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = o1.b_2.a(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = y0_2.n(_cursor, "category_id");
      // A result of -1 ends the fetch without writing any value into _map.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfRowId = y0_2.o(_cursor, "category_id");
      final int _cursorIndexOfTitle = y0_2.o(_cursor, "name");
      final int _cursorIndexOfCreationDate = y0_2.o(_cursor, "creation_date");
      final int _cursorIndexOfNote = y0_2.o(_cursor, "color");
      while (_cursor.moveToNext()) {
        // A row with a NULL key cannot match any long key in _map, so it is skipped.
        if (_cursor.isNull(_itemKeyIndex)) {
          continue;
        }
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        if (_map.c(_tmpKey)) {
          final TimedItem _item_1 = new TimedItem();
          // category_id is stored in rowId, name in label and color in note.
          _item_1.timestamp = _cursor.getLong(_cursorIndexOfRowId);
          _item_1.label = _cursor.getString(_cursorIndexOfTitle);
          final Long _tmp;
          if (_cursor.isNull(_cursorIndexOfCreationDate)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getLong(_cursorIndexOfCreationDate);
          }
          _item_1.date = DateConverter.toDate(_tmp);
          _item_1.note = _cursor.getString(_cursorIndexOfNote);
          _map.h(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Same fetch-by-key scheme as the category variant, for rows of the metal table. It has the same
   * 999-key split and the same rules for unmatched keys.
   */
  public final void __fetchRelationshipmetalAsrowId(final e_2<Note> _map) {
    final boolean _resultIsEmpty = _map.i() == 0;
    if (_resultIsEmpty) {
      // Nothing to fetch.
      return;
    }
    if (_map.i() > 999) {
      // Process large maps in chunks of 999 keys.
      e_2<Note> _tmpInnerMap = new e_2<Note>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.i();
      while (_mapIndex < _limit) {
        _tmpInnerMap.h(_map.g(_mapIndex), _map.j(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipmetalAsrowId(_tmpInnerMap);
          _tmpInnerMap = new e_2<Note>(999);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipmetalAsrowId(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `metal_id`,`name`,`creation_date` FROM `metal` WHERE `metal_id` IN (");
    final int _inputSize = _map.i();
    o1.c_2.a(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final j_2 _stmt = j_2.a(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.i(); i++) {
      final long _item = _map.g(i);
      _stmt.e(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = o1.b_2.a(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = y0_2.n(_cursor, "metal_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfTimestamp = y0_2.o(_cursor, "metal_id");
      final int _cursorIndexOfName = y0_2.o(_cursor, "name");
      final int _cursorIndexOfCreationDate = y0_2.o(_cursor, "creation_date");
      while (_cursor.moveToNext()) {
        if (_cursor.isNull(_itemKeyIndex)) {
          continue;
        }
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        if (_map.c(_tmpKey)) {
          final Note _item_1 = new Note();
          // metal_id is stored in the timestamp field of Note.
          _item_1.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
          _item_1.label = _cursor.getString(_cursorIndexOfName);
          final Long _tmp;
          if (_cursor.isNull(_cursorIndexOfCreationDate)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getLong(_cursorIndexOfCreationDate);
          }
          _item_1.date = DateConverter.toDate(_tmp);
          _map.h(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  @Override
  public int setSessionForDiscoveries(final long sessionId, final long[] discoveryIds) {
    __db.b();
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("UPDATE discovery SET session_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" WHERE discovery_id IN (");
    final int _inputSize = discoveryIds.length;
    o1.c_2.a(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final f_2 _stmt = __db.e(_sql);
    int _argIndex = 1;
    _stmt.b.bindLong(_argIndex, sessionId);
    // Ids start at 2 because parameter 1 already holds sessionId. Starting at 1 would overwrite
    // the session value.
    _argIndex = 2;
    for (long _item : discoveryIds) {
      _stmt.b.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // All parameters are bound before c() is called, so only the a() call runs between c() and
    // l().
    __db.c();
    try {
      // l() is reached only if a() returns normally. h() runs on both the normal and the exception
      // path.
      final int _result = _stmt.a();
      __db.l();
      return _result;
    } finally {
      __db.h();
    }
  }

  @Override
  public LiveData<List<Place>> getAllDiscoveries() {
    final String _sql = "SELECT * FROM discovery ORDER BY discovery_date ASC";
    final j_2 _statement = j_2.a(_sql, 0);
    return __db.e.b(new String[] {"discovery"}, false, new Callable<List<Place>>() {
      @Override
      public List<Place> call() {
        final Cursor _cursor = o1.b_2.a(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRowId = y0_2.o(_cursor, "discovery_id");
          final int _cursorIndexOfTitle = y0_2.o(_cursor, "name");
          final int _cursorIndexOfCreatedTime = y0_2.o(_cursor, "category_id");
          final int _cursorIndexOfStartTime = y0_2.o(_cursor, "session_id");
          final int _cursorIndexOfEndTime = y0_2.o(_cursor, "metal_id");
          final int _cursorIndexOfAltitude = y0_2.o(_cursor, "height");
          final int _cursorIndexOfSortOrder = y0_2.o(_cursor, "conductivity");
          final int _cursorIndexOfLatitude = y0_2.o(_cursor, "weight");
          final int _cursorIndexOfAccuracy = y0_2.o(_cursor, "deep");
          final int _cursorIndexOfMinLatitude = y0_2.o(_cursor, "latitude");
          final int _cursorIndexOfMinLongitude = y0_2.o(_cursor, "longitude");
          final int _cursorIndexOfAddressLine1 = y0_2.o(_cursor, "comment");
          final int _cursorIndexOfAddressLine2 = y0_2.o(_cursor, "image_path");
          final int _cursorIndexOfAddressSuffix2 = y0_2.o(_cursor, "image_name");
          final int _cursorIndexOfStreet = y0_2.o(_cursor, "additional_image_path");
          final int _cursorIndexOfStreetSuffix = y0_2.o(_cursor, "additional_image_name");
          final int _cursorIndexOfPhone = y0_2.o(_cursor, "reference_code");
          final int _cursorIndexOfStartDate = y0_2.o(_cursor, "creation_date");
          final int _cursorIndexOfEndDate = y0_2.o(_cursor, "last_modification_date");
          final int _cursorIndexOfVisitDate = y0_2.o(_cursor, "discovery_date");
          final int _cursorIndexOfSubtitle = y0_2.o(_cursor, "gps_marker_color");
          final List<Place> _result = new ArrayList<Place>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Place _item;
            _item = new Place();
            _item.rowId = _cursor.getLong(_cursorIndexOfRowId);
            _item.title = _cursor.getString(_cursorIndexOfTitle);
            // isNull is tested first so a NULL column stays null on the Place, rather than
            // becoming whatever number getLong or getDouble returns for it.
            if (_cursor.isNull(_cursorIndexOfCreatedTime)) {
              _item.createdTime = null;
            } else {
              _item.createdTime = _cursor.getLong(_cursorIndexOfCreatedTime);
            }
            if (_cursor.isNull(_cursorIndexOfStartTime)) {
              _item.startTime = null;
            } else {
              _item.startTime = _cursor.getLong(_cursorIndexOfStartTime);
            }
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _item.endTime = null;
            } else {
              _item.endTime = _cursor.getLong(_cursorIndexOfEndTime);
            }
            if (_cursor.isNull(_cursorIndexOfAltitude)) {
              _item.altitude = null;
            } else {
              _item.altitude = _cursor.getDouble(_cursorIndexOfAltitude);
            }
            if (_cursor.isNull(_cursorIndexOfSortOrder)) {
              _item.sortOrder = null;
            } else {
              _item.sortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
            }
            if (_cursor.isNull(_cursorIndexOfLatitude)) {
              _item.latitude = null;
            } else {
              _item.latitude = _cursor.getDouble(_cursorIndexOfLatitude);
            }
            if (_cursor.isNull(_cursorIndexOfAccuracy)) {
              _item.accuracy = null;
            } else {
              _item.accuracy = _cursor.getDouble(_cursorIndexOfAccuracy);
            }
            if (_cursor.isNull(_cursorIndexOfMinLatitude)) {
              _item.minLatitude = null;
            } else {
              _item.minLatitude = _cursor.getDouble(_cursorIndexOfMinLatitude);
            }
            if (_cursor.isNull(_cursorIndexOfMinLongitude)) {
              _item.minLongitude = null;
            } else {
              _item.minLongitude = _cursor.getDouble(_cursorIndexOfMinLongitude);
            }
            _item.addressLine1 = _cursor.getString(_cursorIndexOfAddressLine1);
            _item.addressLine2 = _cursor.getString(_cursorIndexOfAddressLine2);
            _item.addressSuffix2 = _cursor.getString(_cursorIndexOfAddressSuffix2);
            _item.street = _cursor.getString(_cursorIndexOfStreet);
            _item.streetSuffix = _cursor.getString(_cursorIndexOfStreetSuffix);
            _item.phone = _cursor.getString(_cursorIndexOfPhone);
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfStartDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfStartDate);
            }
            _item.startDate = DateConverter.toDate(_tmp);
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfEndDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfEndDate);
            }
            _item.endDate = DateConverter.toDate(_tmp_1);
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfVisitDate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfVisitDate);
            }
            _item.visitDate = DateConverter.toDate(_tmp_2);
            _item.subtitle = _cursor.getString(_cursorIndexOfSubtitle);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // h() is deferred to finalize instead of a finally block, unlike the one-shot queries below.
      // This lets call() run again and again on the same _statement.
      @Override
      public void finalize() {
        _statement.h();
      }
    });
  }

  @Override
  public List<LabelEntry> getCategoryCounts() {
    // The LEFT JOIN keeps discoveries with no matching category. They form one group whose
    // categoryId and name are both NULL, and that group sorts first under ascending order.
    // COUNT(discovery_id) counts only non-NULL ids.
    final String _sql = "SELECT COUNT(discovery_id) as count, c.category_id as categoryId, c.name as category FROM discovery d LEFT JOIN category as c ON d.category_id = c.category_id GROUP BY categoryId ORDER BY category asc";
    final j_2 _statement = j_2.a(_sql, 0);
    __db.b();
    final Cursor _cursor = o1.b_2.a(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSize = y0_2.o(_cursor, "count");
      final int _cursorIndexOfId = y0_2.o(_cursor, "categoryId");
      final int _cursorIndexOfLabel = y0_2.o(_cursor, "category");
      final List<LabelEntry> _result = new ArrayList<LabelEntry>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LabelEntry _item;
        _item = new LabelEntry();
        _item.size = _cursor.getInt(_cursorIndexOfSize);
        // The category id is read but not stored.
        _cursor.getLong(_cursorIndexOfId);
        _item.label = _cursor.getString(_cursorIndexOfLabel);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.h();
    }
  }

  @Override
  public List<ItemDetail> getYearMonthCounts() {
    // discovery_date holds milliseconds, so it is divided by 1000 to give the seconds that
    // 'unixepoch' expects. For example, 86400000 becomes 86400, which falls in January 1970 and
    // yields year "1970" and month "01". The grouping uses UTC, not local time. A NULL date gives
    // NULL year and month and a single group that sorts first. Months are zero-padded, so text
    // order matches numeric order.
    final String _sql = "SELECT COUNT(discovery_id) as count, strftime('%Y', datetime(discovery_date/1000, 'unixepoch')) as year, strftime('%m', datetime(discovery_date/1000, 'unixepoch')) as month FROM discovery GROUP BY year, month ORDER BY year, month asc";
    final j_2 _statement = j_2.a(_sql, 0);
    __db.b();
    final Cursor _cursor = o1.b_2.a(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = y0_2.o(_cursor, "count");
      final int _cursorIndexOfName = y0_2.o(_cursor, "year");
      final int _cursorIndexOfDescription = y0_2.o(_cursor, "month");
      final List<ItemDetail> _result = new ArrayList<ItemDetail>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ItemDetail _item;
        _item = new ItemDetail();
        // The count goes into id, the year text into name, and the month text into description.
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.description = _cursor.getString(_cursorIndexOfDescription);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.h();
    }
  }

  @Override
  public int clearSession(final long sessionId) {
    __db.b();
    final f_2 _stmt = __preparedStmtOfClearSession.a();
    int _argIndex = 1;
    _stmt.b.bindLong(_argIndex, sessionId);
    __db.c();
    try {
      final int _result = _stmt.a();
      __db.l();
      return _result;
    } finally {
      __db.h();
      // Mark the shared statement as free again.
      final n_2 _shared = __preparedStmtOfClearSession;
      // The flag is reset only when _stmt is the very object held in c. A statement that was not
      // the shared one leaves the flag as it is.
      if (_stmt == _shared.c) {
        _shared.a.set(false);
      }
    }
  }
}
