/*
 * Rebuilds a ResultBundle by reading field headers to the object's end. Ids 1 to 4 map to the
 * extras bundle, the result item array, the status code and the options, and other ids are
 * skipped.
 */
package app.signin;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class ResultBundleCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = parceling.ParcelReader.readObjectHeader(parcel);
        // A field not present in the parcel, such as extras that were null at write time, keeps
        // these null or 0 defaults.
        Bundle bundle = null;
        common.ResultItem[] items = null;
        ConnectionOptions options = null;
        int statusCode = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // the low 16 bits hold the field id
            int fieldId = 65535 & readInt;
            if (fieldId == 1) {
                bundle = parceling.ParcelReader.createBundle(parcel, readInt);
            } else if (fieldId == 2) {
                items = (common.ResultItem[]) parceling.ParcelReader.createTypedArray(parcel, readInt, common.ResultItem.CREATOR);
            } else if (fieldId == 3) {
                statusCode = parceling.ParcelReader.readInt(parcel, readInt);
            } else if (fieldId != 4) {
                parceling.ParcelReader.skipField(parcel, readInt);
            } else {
                options = (ConnectionOptions) parceling.ParcelReader.createParcelable(parcel, readInt, ConnectionOptions.CREATOR);
            }
        }
        parceling.ParcelReader.ensureAtEnd(parcel, end);
        return new ResultBundle(bundle, items, statusCode, options);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ResultBundle[size];
    }
}
