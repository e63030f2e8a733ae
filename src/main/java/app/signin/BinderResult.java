/*
 * Parcelable result holding a version, a binder, a ConnectionStatus and two flags, written as
 * fields 1 to 5 and read back by BinderResultCreator. Equality compares only the status and the
 * AccountAccessor obtained from the binder, so version, enabled and verified play no part.
 */
package app.signin;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class BinderResult extends parceling.ParcelableBase {
    public static final Parcelable.Creator<BinderResult> CREATOR = new BinderResultCreator();
    public final int version;
    public IBinder binder;
    public common.ConnectionStatus callback;
    public boolean enabled;
    public boolean verified;

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // 20293 is the object header id
        int start = parceling.ParcelWriter.beginHeader(parcel, 20293);
        int version = this.version;
        parceling.ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(version);
        parceling.ParcelWriter.writeBinder(parcel, 2, this.binder, false);
        parceling.ParcelWriter.writeParcelable(parcel, 3, this.callback, flags, false);
        boolean enabled = this.enabled;
        parceling.ParcelWriter.writeHeader(parcel, 4, 4);
        // Booleans go out as ints, 1 for true and 0 for false, each under its own 4-byte header;
        // verified uses field 5 the same way.
        parcel.writeInt(enabled ? 1 : 0);
        boolean verified = this.verified;
        parceling.ParcelWriter.writeHeader(parcel, 5, 4);
        parcel.writeInt(verified ? 1 : 0);
        parceling.ParcelWriter.finishHeader(parcel, start);
    }

    public BinderResult(int version, IBinder iBinder, common.ConnectionStatus status, boolean enabled, boolean verified) {
        this.version = version;
        this.binder = iBinder;
        this.callback = status;
        this.enabled = enabled;
        this.verified = verified;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BinderResult)) {
            return false;
        }
        BinderResult binderResult = (BinderResult) obj;
        // Two results with equal status and equal services match even when their flags or versions
        // differ; the service comparison goes through SharedViewModel.areEqual.
        return this.callback.equals(binderResult.callback) && SharedViewModel.areEqual(getService(), binderResult.getService());
    }

    public final AccountAccessor getService() {
        IBinder iBinder = this.binder;
        // A result without a binder has no service and yields null, which is then passed to
        // areEqual as is.
        if (iBinder == null) {
            return null;
        }
        return AccountAccessor.Stub.asInterface(iBinder);
    }
}
