/*
 * Rebuilds a BinderResult by reading field headers until the object's end. Ids 1 to 5 map to
 * version, binder, status, enabled and verified, and any other id is skipped.
 */
package app.signin;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class BinderResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = parceling.ParcelReader.readObjectHeader(parcel);
        // Missing fields leave these defaults: version 0, a null binder and status, and both flags
        // false.
        int version = 0;
        IBinder iBinder = null;
        common.ConnectionStatus status = null;
        boolean enabled = false;
        boolean verified = false;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // the low 16 bits hold the field id
            int fieldId = 65535 & readInt;
            if (fieldId == 1) {
                version = parceling.ParcelReader.readInt(parcel, readInt);
            } else if (fieldId == 2) {
                iBinder = parceling.ParcelReader.readBinder(parcel, readInt);
            } else if (fieldId == 3) {
                // The status is built with ConnectionStatus.CREATOR, matching the type
                // BinderResult writes under field 3.
                status = (common.ConnectionStatus) parceling.ParcelReader.createParcelable(parcel, readInt, common.ConnectionStatus.CREATOR);
            } else if (fieldId == 4) {
                enabled = parceling.ParcelReader.readBoolean(parcel, readInt);
            } else if (fieldId != 5) {
                parceling.ParcelReader.skipField(parcel, readInt);
            } else {
                verified = parceling.ParcelReader.readBoolean(parcel, readInt);
            }
        }
        parceling.ParcelReader.ensureAtEnd(parcel, end);
        return new BinderResult(version, iBinder, status, enabled, verified);
    }

    @Override
    public final Object[] newArray(int size) {
        return new BinderResult[size];
    }
}
