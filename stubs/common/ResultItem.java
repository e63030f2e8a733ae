package common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for Play services' Feature: a named, versioned feature.
 */
public final class ResultItem extends parceling.ParcelableBase {

    public static final Parcelable.Creator<ResultItem> CREATOR = new Parcelable.Creator<ResultItem>() {
        @Override
        public ResultItem createFromParcel(Parcel parcel) {
            return new ResultItem(parcel.readString(), parcel.readLong());
        }

        @Override
        public ResultItem[] newArray(int size) {
            return new ResultItem[size];
        }
    };

    public final String name;
    public final long version;

    public ResultItem(String name, long version) {
        this.name = name;
        this.version = version;
    }

    /**
     * Play services' Feature parcels in its id-tagged field format; this stub writes a bare
     * string, then a long.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(name);
        parcel.writeLong(version);
    }
}
