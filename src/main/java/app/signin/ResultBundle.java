/*
 * Parcelable result with extras, result items, a status code and connection options, written as
 * fields 1 to 4 and read back by ResultBundleCreator. The no-argument constructor leaves every
 * field null or 0.
 */
package app.signin;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class ResultBundle extends parceling.ParcelableBase {
    public static final Parcelable.Creator<ResultBundle> CREATOR = new ResultBundleCreator();
    public Bundle extras;
    public ConnectionOptions details;
    public common.ResultItem[] results;
    public int statusCode;

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // 20293 is the object header id
        int start = parceling.ParcelWriter.beginHeader(parcel, 20293);
        Bundle bundle = this.extras;
        // Field 1 is written only for non-null extras, under a nested header opened here and
        // closed after the bundle. When it is left out, the reader sees no field 1 and keeps its
        // bundle null.
        if (bundle != null) {
            int bundleStart = parceling.ParcelWriter.beginHeader(parcel, 1);
            parcel.writeBundle(bundle);
            parceling.ParcelWriter.finishHeader(parcel, bundleStart);
        }
        parceling.ParcelWriter.writeTypedArray(parcel, 2, this.results, flags, false);
        int statusCode = this.statusCode;
        parceling.ParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(statusCode);
        parceling.ParcelWriter.writeParcelable(parcel, 4, this.details, flags, false);
        parceling.ParcelWriter.finishHeader(parcel, start);
    }

    public ResultBundle() {
    }

    public ResultBundle(Bundle bundle, common.ResultItem[] items, int statusCode, ConnectionOptions options) {
        this.extras = bundle;
        this.results = items;
        this.statusCode = statusCode;
        this.details = options;
    }
}
