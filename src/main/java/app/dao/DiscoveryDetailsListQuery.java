/*
 * Runs a discovery query inside a transaction and returns, for each row, a Selection holding the
 * discovery as a Place together with its category TimedItem and its metal Note. The cursor is
 * walked twice. The first pass collects every distinct non-null category_id and metal_id into two
 * LongSparseArray maps. The dao's two fetch methods are then handed those maps, and the second
 * pass builds each Place and looks its two keys up in the same maps. Between the passes the cursor
 * is rewound to before its first row, and the query is started with the CancellationSignal given
 * to the constructor.
 */
package app.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.collection.LongSparseArray;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import converters.DateConverter;
import data.Note;
import data.Place;
import data.Selection;
import data.TimedItem;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class DiscoveryDetailsListQuery implements Callable {
	public final DiscoveryDaoImpl dao;
	/**
	 * Passed into DBUtil.query, so cancelling this signal can stop the query while it is running.
	 */
	public final CancellationSignal cancellationSignal;
	public final RoomSQLiteQuery statement;

	@Override
	public Object call() {
		int _cursorIndexOfRowId;
		int _cursorIndexOfTitle;
		int _cursorIndexOfCreatedTime;
		int _cursorIndexOfStartTime;
		int _cursorIndexOfEndTime;
		int _cursorIndexOfAltitude;
		int _cursorIndexOfSortOrder;
		int _cursorIndexOfLatitude;
		int _cursorIndexOfAccuracy;
		int _cursorIndexOfMinLatitude;
		int _cursorIndexOfMinLongitude;
		int _cursorIndexOfAddressLine1;
		int _cursorIndexOfAddressLine2;
		int _cursorIndexOfAddressSuffix2;
		int _cursorIndexOfStreet;
		int _cursorIndexOfStreetSuffix;
		int _cursorIndexOfPhone;
		int _cursorIndexOfStartDate;
		int _cursorIndexOfEndDate;
		int _cursorIndexOfVisitDate;
		int _cursorIndexOfSubtitle;
		// beginTransaction() comes before the query and endTransaction() runs in finally on every path;
		// setTransactionSuccessful() is reached only after both passes finish without throwing.
		dao.__db.beginTransaction();
		java.util.ArrayList _result;
		try {
			Cursor _cursor = DBUtil.query(dao.__db, statement, true, cancellationSignal);
			try {
				// Every column is resolved by name before either pass; a missing column throws
				// here, inside the transaction, so endTransaction runs without
				// setTransactionSuccessful.
				_cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "discovery_id");
				_cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
				_cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
				_cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
				_cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "metal_id");
				_cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
				_cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "conductivity");
				_cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
				_cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "deep");
				_cursorIndexOfMinLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
				_cursorIndexOfMinLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
				_cursorIndexOfAddressLine1 = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
				_cursorIndexOfAddressLine2 = CursorUtil.getColumnIndexOrThrow(_cursor, "image_path");
				_cursorIndexOfAddressSuffix2 = CursorUtil.getColumnIndexOrThrow(_cursor, "image_name");
				_cursorIndexOfStreet = CursorUtil.getColumnIndexOrThrow(_cursor, "additional_image_path");
				_cursorIndexOfStreetSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "additional_image_name");
				_cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "reference_code");
				_cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_date");
				_cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modification_date");
				_cursorIndexOfVisitDate = CursorUtil.getColumnIndexOrThrow(_cursor, "discovery_date");
				_cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "gps_marker_color");
				// Keys are unique in each map, so a category shared by many rows is stored once:
				// rows with category_id 3, 3 and 5 leave the keys 3 and 5.
				LongSparseArray<TimedItem> _collectionItemCategory = new LongSparseArray<>(10);
				LongSparseArray<Note> _collectionItemMetal = new LongSparseArray<>(10);
				// First pass: the loop ends when moveToNext returns false, and a NULL category_id
				// or metal_id adds no key.
				do {
					if (!_cursor.moveToNext())
						break;
					if (!_cursor.isNull(_cursorIndexOfCreatedTime)) {
						long _tmpKey = _cursor.getLong(_cursorIndexOfCreatedTime);
						// put with a null value records only the key; the value slot is left to
						// the fetch call that follows.
						_collectionItemCategory.put(_tmpKey, null);
					}
					if (!_cursor.isNull(_cursorIndexOfEndTime)) {
						long _tmpKey = _cursor.getLong(_cursorIndexOfEndTime);
						_collectionItemMetal.put(_tmpKey, null);
					}
				} while (true);
				// Rewinds to before row 0, so the second pass's first moveToNext lands on the
				// first row again.
				_cursor.moveToPosition(-1);
				// The collections are passed to loadCategories and loadMetals between the passes;
				// the second pass only looks keys up with get() on these same collections.
				dao.__fetchRelationshipcategoryAsdataTimedItem(_collectionItemCategory);
				dao.__fetchRelationshipmetalAsdataNote(_collectionItemMetal);
				// Sized from the full row count; one Selection is added per row, so for an empty
				// cursor the result is an empty list.
				_result = new ArrayList(_cursor.getCount());
				do {
					Place _item;
					TimedItem _itemCategory = null;
					Note _itemMetal = null;
					if (!_cursor.moveToNext())
						break;
					// A row is treated as having no discovery only when all 21 columns are NULL;
					// its category_id and metal_id are then NULL too, so that Selection holds null
					// in all three fields.
					boolean _isExpectedRow = true;
					if (_cursor.isNull(_cursorIndexOfRowId) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfCreatedTime) && _cursor.isNull(_cursorIndexOfStartTime) && _cursor.isNull(_cursorIndexOfEndTime) && _cursor.isNull(_cursorIndexOfAltitude) && _cursor.isNull(_cursorIndexOfSortOrder) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfAccuracy) && _cursor.isNull(_cursorIndexOfMinLatitude) && _cursor.isNull(_cursorIndexOfMinLongitude) && _cursor.isNull(_cursorIndexOfAddressLine1) && _cursor.isNull(_cursorIndexOfAddressLine2) && _cursor.isNull(_cursorIndexOfAddressSuffix2) && _cursor.isNull(_cursorIndexOfStreet) && _cursor.isNull(_cursorIndexOfStreetSuffix) && _cursor.isNull(_cursorIndexOfPhone) && _cursor.isNull(_cursorIndexOfStartDate) && _cursor.isNull(_cursorIndexOfEndDate) && _cursor.isNull(_cursorIndexOfVisitDate) && _cursor.isNull(_cursorIndexOfSubtitle)) {
						_isExpectedRow = false;
					}
					if (_isExpectedRow) {
						_item = new Place();
						// category_id is the key for the category lookup and metal_id for the
						// metal lookup; here they are read into categoryId and metalId.
						_item.rowId = _cursor.getLong(_cursorIndexOfRowId);
						_item.title = _cursor.getString(_cursorIndexOfTitle);
						Long _tmpCreatedTime;
						// Each nullable numeric column is tested with isNull first, so a NULL
						// becomes a null wrapper rather than a number from getLong, getDouble or
						// getInt.
						if (_cursor.isNull(_cursorIndexOfCreatedTime)) {
							_tmpCreatedTime = null;
						} else {
							_tmpCreatedTime = Long.valueOf(_cursor.getLong(_cursorIndexOfCreatedTime));
						}
						_item.categoryId = _tmpCreatedTime;
						Long _tmpStartTime;
						if (_cursor.isNull(_cursorIndexOfStartTime)) {
							_tmpStartTime = null;
						} else {
							_tmpStartTime = Long.valueOf(_cursor.getLong(_cursorIndexOfStartTime));
						}
						_item.sessionId = _tmpStartTime;
						Long _tmpEndTime;
						if (_cursor.isNull(_cursorIndexOfEndTime)) {
							_tmpEndTime = null;
						} else {
							_tmpEndTime = Long.valueOf(_cursor.getLong(_cursorIndexOfEndTime));
						}
						_item.metalId = _tmpEndTime;
						Double _tmpAltitude;
						if (_cursor.isNull(_cursorIndexOfAltitude)) {
							_tmpAltitude = null;
						} else {
							_tmpAltitude = Double.valueOf(_cursor.getDouble(_cursorIndexOfAltitude));
						}
						_item.height = _tmpAltitude;
						// conductivity is the only column read as an Integer; height, weight,
						// deep, latitude and longitude are read as Double.
						Integer _tmpSortOrder;
						if (_cursor.isNull(_cursorIndexOfSortOrder)) {
							_tmpSortOrder = null;
						} else {
							_tmpSortOrder = Integer.valueOf(_cursor.getInt(_cursorIndexOfSortOrder));
						}
						_item.conductivity = _tmpSortOrder;
						Double _tmpLatitude;
						if (_cursor.isNull(_cursorIndexOfLatitude)) {
							_tmpLatitude = null;
						} else {
							_tmpLatitude = Double.valueOf(_cursor.getDouble(_cursorIndexOfLatitude));
						}
						_item.weight = _tmpLatitude;
						Double _tmpAccuracy;
						if (_cursor.isNull(_cursorIndexOfAccuracy)) {
							_tmpAccuracy = null;
						} else {
							_tmpAccuracy = Double.valueOf(_cursor.getDouble(_cursorIndexOfAccuracy));
						}
						// The deep column is stored in the depth field.
						_item.depth = _tmpAccuracy;
						Double _tmpMinLatitude;
						if (_cursor.isNull(_cursorIndexOfMinLatitude)) {
							_tmpMinLatitude = null;
						} else {
							_tmpMinLatitude = Double.valueOf(_cursor.getDouble(_cursorIndexOfMinLatitude));
						}
						_item.latitude = _tmpMinLatitude;
						Double _tmpMinLongitude;
						if (_cursor.isNull(_cursorIndexOfMinLongitude)) {
							_tmpMinLongitude = null;
						} else {
							_tmpMinLongitude = Double.valueOf(_cursor.getDouble(_cursorIndexOfMinLongitude));
						}
						_item.longitude = _tmpMinLongitude;
						_item.comment = _cursor.getString(_cursorIndexOfAddressLine1);
						_item.imagePath = _cursor.getString(_cursorIndexOfAddressLine2);
						_item.imageName = _cursor.getString(_cursorIndexOfAddressSuffix2);
						_item.additionalImagePath = _cursor.getString(_cursorIndexOfStreet);
						_item.additionalImageName = _cursor.getString(_cursorIndexOfStreetSuffix);
						_item.referenceCode = _cursor.getString(_cursorIndexOfPhone);
						Long _tmpStartDate;
						if (_cursor.isNull(_cursorIndexOfStartDate)) {
							_tmpStartDate = null;
						} else {
							_tmpStartDate = Long.valueOf(_cursor.getLong(_cursorIndexOfStartDate));
						}
						// creation_date, last_modification_date and discovery_date are each passed
						// to DateConverter as a nullable Long.
						_item.creationDate = DateConverter.timestampToDate(_tmpStartDate);
						Long _tmpEndDate;
						if (_cursor.isNull(_cursorIndexOfEndDate)) {
							_tmpEndDate = null;
						} else {
							_tmpEndDate = Long.valueOf(_cursor.getLong(_cursorIndexOfEndDate));
						}
						_item.modificationDate = DateConverter.timestampToDate(_tmpEndDate);
						Long _tmpVisitDate;
						if (_cursor.isNull(_cursorIndexOfVisitDate)) {
							_tmpVisitDate = null;
						} else {
							_tmpVisitDate = Long.valueOf(_cursor.getLong(_cursorIndexOfVisitDate));
						}
						_item.discoveryDate = DateConverter.timestampToDate(_tmpVisitDate);
						_item.markerColor = _cursor.getString(_cursorIndexOfSubtitle);
					} else {
						_item = null;
					}
					// The lookup uses the same non-null test as the first pass, so every key
					// looked up here was put into the map earlier; a key whose value the fetch
					// call left unset still reads as null.
					if (!_cursor.isNull(_cursorIndexOfCreatedTime)) {
						long _tmpKey = _cursor.getLong(_cursorIndexOfCreatedTime);
						_itemCategory = _collectionItemCategory.get(_tmpKey);
					}
					long _tmpKey_1;
					if (!_cursor.isNull(_cursorIndexOfEndTime)) {
						_tmpKey_1 = _cursor.getLong(_cursorIndexOfEndTime);
						_itemMetal = _collectionItemMetal.get(_tmpKey_1);
					}
					// Added even when the discovery is null, so the list has exactly one Selection
					// per cursor row.
					Selection _item_1 = new Selection();
					_item_1.discovery = _item;
					_item_1.category = _itemCategory;
					_item_1.metal = _itemMetal;
					_result.add(_item_1);
				} while (true);
				dao.__db.setTransactionSuccessful();
			} finally {
				// Closed before endTransaction() runs, on success and failure alike.
				_cursor.close();
			}
		} finally {
			dao.__db.endTransaction();
		}
		// Reached only after endTransaction; if either pass threw, the exception propagates and
		// nothing is returned.
		return _result;
	}

	public DiscoveryDetailsListQuery(final DiscoveryDaoImpl discoverydao, final RoomSQLiteQuery rsqlitequery, final CancellationSignal cancellationsignal) {
		dao = discoverydao;
		statement = rsqlitequery;
		cancellationSignal = cancellationsignal;
	}
}
