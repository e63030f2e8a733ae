/*
 * Maps each row of a prepared discovery query into a Place and returns them as an ArrayList in
 * cursor order. It loads no category or metal objects and opens no transaction. Nullable numeric
 * columns are tested with isNull so that NULL stays null in the wrapper fields, and the three date
 * columns are passed to DateConverter as nullable Longs. The cursor is closed in finally, and the
 * statement is released only in finalize.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import converters.DateConverter;
import data.Place;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class DiscoveryListQuery implements Callable {
	public final DiscoveryDaoImpl dao;
	public final RoomSQLiteQuery statement;

	@Override
	public void finalize() {
		statement.release();
	}

	@Override
	public Object call() {
		Cursor _cursor = DBUtil.query(dao.__db, statement, false, null);
		try {
			// Columns are resolved by name once before the loop; a query lacking any of the 21
			// columns throws here, and the finally still closes the cursor.
			int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "discovery_id");
			int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
						// Go by the quoted column name rather than the variable name: this index
						// is for category_id, and the next two are for session_id and metal_id.
						int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
			int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
			int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "metal_id");
			int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
			int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "conductivity");
			int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
			int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "deep");
			int _cursorIndexOfMinLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
			int _cursorIndexOfMinLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
			int _cursorIndexOfAddressLine1 = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
			int _cursorIndexOfAddressLine2 = CursorUtil.getColumnIndexOrThrow(_cursor, "image_path");
			int _cursorIndexOfAddressSuffix2 = CursorUtil.getColumnIndexOrThrow(_cursor, "image_name");
			int _cursorIndexOfStreet = CursorUtil.getColumnIndexOrThrow(_cursor, "additional_image_path");
			int _cursorIndexOfStreetSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "additional_image_name");
			int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "reference_code");
			int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_date");
			int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modification_date");
			int _cursorIndexOfVisitDate = CursorUtil.getColumnIndexOrThrow(_cursor, "discovery_date");
			int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "gps_marker_color");
			// Presized from getCount; a query with no rows returns an empty list.
			java.util.ArrayList _result = new ArrayList(_cursor.getCount());
			while (_cursor.moveToNext()) {
				Place _entity;
				_entity = new Place();
				// discovery_id and name are copied directly, while each Long, Double and Integer
				// field after them checks isNull first.
				_entity.rowId = _cursor.getLong(_cursorIndexOfRowId);
				_entity.title = _cursor.getString(_cursorIndexOfTitle);
				// category_id, session_id and metal_id are kept as Long, so a NULL key gives a
				// null categoryId, sessionId or metalId.
				Long _tmpCreatedTime;
				if (_cursor.isNull(_cursorIndexOfCreatedTime)) {
					_tmpCreatedTime = null;
				} else {
					_tmpCreatedTime = Long.valueOf(_cursor.getLong(_cursorIndexOfCreatedTime));
				}
				_entity.categoryId = _tmpCreatedTime;
				Long _tmpStartTime;
				if (_cursor.isNull(_cursorIndexOfStartTime)) {
					_tmpStartTime = null;
				} else {
					_tmpStartTime = Long.valueOf(_cursor.getLong(_cursorIndexOfStartTime));
				}
				_entity.sessionId = _tmpStartTime;
				Long _tmpEndTime;
				if (_cursor.isNull(_cursorIndexOfEndTime)) {
					_tmpEndTime = null;
				} else {
					_tmpEndTime = Long.valueOf(_cursor.getLong(_cursorIndexOfEndTime));
				}
				_entity.metalId = _tmpEndTime;
				Double _tmpAltitude;
				if (_cursor.isNull(_cursorIndexOfAltitude)) {
					_tmpAltitude = null;
				} else {
					_tmpAltitude = Double.valueOf(_cursor.getDouble(_cursorIndexOfAltitude));
				}
				_entity.height = _tmpAltitude;
				// conductivity is the only Integer; the other five measurement columns are read as
				// Double.
				Integer _tmpSortOrder;
				if (_cursor.isNull(_cursorIndexOfSortOrder)) {
					_tmpSortOrder = null;
				} else {
					_tmpSortOrder = Integer.valueOf(_cursor.getInt(_cursorIndexOfSortOrder));
				}
				_entity.conductivity = _tmpSortOrder;
				Double _tmpLatitude;
				if (_cursor.isNull(_cursorIndexOfLatitude)) {
					_tmpLatitude = null;
				} else {
					_tmpLatitude = Double.valueOf(_cursor.getDouble(_cursorIndexOfLatitude));
				}
				_entity.weight = _tmpLatitude;
				Double _tmpAccuracy;
				if (_cursor.isNull(_cursorIndexOfAccuracy)) {
					_tmpAccuracy = null;
				} else {
					_tmpAccuracy = Double.valueOf(_cursor.getDouble(_cursorIndexOfAccuracy));
				}
				// The deep column is stored in the depth field.
				_entity.depth = _tmpAccuracy;
				Double _tmpMinLatitude;
				if (_cursor.isNull(_cursorIndexOfMinLatitude)) {
					_tmpMinLatitude = null;
				} else {
					_tmpMinLatitude = Double.valueOf(_cursor.getDouble(_cursorIndexOfMinLatitude));
				}
				_entity.latitude = _tmpMinLatitude;
				Double _tmpMinLongitude;
				if (_cursor.isNull(_cursorIndexOfMinLongitude)) {
					_tmpMinLongitude = null;
				} else {
					_tmpMinLongitude = Double.valueOf(_cursor.getDouble(_cursorIndexOfMinLongitude));
				}
				_entity.longitude = _tmpMinLongitude;
				// The six text columns are copied with getString, which returns null for a NULL
				// value.
				_entity.comment = _cursor.getString(_cursorIndexOfAddressLine1);
				_entity.imagePath = _cursor.getString(_cursorIndexOfAddressLine2);
				_entity.imageName = _cursor.getString(_cursorIndexOfAddressSuffix2);
				_entity.additionalImagePath = _cursor.getString(_cursorIndexOfStreet);
				_entity.additionalImageName = _cursor.getString(_cursorIndexOfStreetSuffix);
				_entity.referenceCode = _cursor.getString(_cursorIndexOfPhone);
				Long _tmpStartDate;
				if (_cursor.isNull(_cursorIndexOfStartDate)) {
					_tmpStartDate = null;
				} else {
					_tmpStartDate = Long.valueOf(_cursor.getLong(_cursorIndexOfStartDate));
				}
				// creation_date, last_modification_date and discovery_date fill creationDate,
				// modificationDate and discoveryDate, in that order.
				_entity.creationDate = DateConverter.timestampToDate(_tmpStartDate);
				Long _tmpEndDate;
				if (_cursor.isNull(_cursorIndexOfEndDate)) {
					_tmpEndDate = null;
				} else {
					_tmpEndDate = Long.valueOf(_cursor.getLong(_cursorIndexOfEndDate));
				}
				_entity.modificationDate = DateConverter.timestampToDate(_tmpEndDate);
				Long _tmpVisitDate;
				if (_cursor.isNull(_cursorIndexOfVisitDate)) {
					_tmpVisitDate = null;
				} else {
					_tmpVisitDate = Long.valueOf(_cursor.getLong(_cursorIndexOfVisitDate));
				}
				_entity.discoveryDate = DateConverter.timestampToDate(_tmpVisitDate);
				// gps_marker_color is stored in markerColor.
				_entity.markerColor = _cursor.getString(_cursorIndexOfSubtitle);
				_result.add(_entity);
			}
			// Returned from inside try, so the finally closes the cursor before the caller
			// receives the list.
			return _result;
		} finally {
			_cursor.close();
		}
	}

	public DiscoveryListQuery(final DiscoveryDaoImpl discoverydao, final RoomSQLiteQuery rsqlitequery) {
		dao = discoverydao;
		statement = rsqlitequery;
	}
}
