/*
 * Parcelable request carrying a version, an Account, a session id and a GoogleSignInAccount. They
 * are written as numbered fields 1 to 4 inside one object header and read back by
 * AccountRequestCreator, so the ids here and there must stay in step.
 */
package app.signin;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class AccountRequest extends parceling.ParcelableBase {
    public static final Parcelable.Creator<AccountRequest> CREATOR = new AccountRequestCreator();
    public final int version;
    public final Account account;
    public final int sessionId;
    public final GoogleSignInAccount signInAccount;

    public AccountRequest(Account account, int sessionId, GoogleSignInAccount googleSignInAccount) {
        // Objects built here always carry version 2; the other constructor takes whatever version
        // was parcelled.
        this.version = 2;
        this.account = account;
        this.sessionId = sessionId;
        this.signInAccount = googleSignInAccount;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // 20293 is the object header id
        int start = parceling.ParcelWriter.beginHeader(parcel, 20293);
        int version = this.version;
        // Field 1 is written as a 4-byte header followed by the int, the same pattern used for the
        // session id under field 3.
        parceling.ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(version);
        parceling.ParcelWriter.writeParcelable(parcel, 2, this.account, flags, false);
        int sessionId = this.sessionId;
        parceling.ParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(sessionId);
        parceling.ParcelWriter.writeParcelable(parcel, 4, this.signInAccount, flags, false);
        parceling.ParcelWriter.finishHeader(parcel, start);
    }

    public AccountRequest(int version, Account account, int sessionId, GoogleSignInAccount googleSignInAccount) {
        this.version = version;
        this.account = account;
        this.sessionId = sessionId;
        this.signInAccount = googleSignInAccount;
    }
}
