/*
 * Rebuilds an AccountRequest by reading field headers until the object's end position. It
 * dispatches on each field id and skips any id other than 1 to 4.
 */
package app.signin;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class AccountRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = parceling.ParcelReader.readObjectHeader(parcel);
        Account account = null;
        // Fields absent from the parcel keep these defaults, so a parcel without field 1 yields
        // version 0, not 2.
        int sessionId = 0;
        int version = 0;
        GoogleSignInAccount googleSignInAccount = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // the low 16 bits hold the field id
            int fieldId = 65535 & readInt;
            if (fieldId == 1) {
                version = parceling.ParcelReader.readInt(parcel, readInt);
            } else if (fieldId == 2) {
                account = parceling.ParcelReader.createParcelable(parcel, readInt, Account.CREATOR);
            } else if (fieldId == 3) {
                sessionId = parceling.ParcelReader.readInt(parcel, readInt);
            } else if (fieldId != 4) {
                parceling.ParcelReader.skipField(parcel, readInt);
            } else {
                googleSignInAccount = parceling.ParcelReader.createParcelable(parcel, readInt, GoogleSignInAccount.CREATOR);
            }
        }
        parceling.ParcelReader.ensureAtEnd(parcel, end);
        return new AccountRequest(version, account, sessionId, googleSignInAccount);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AccountRequest[size];
    }
}
