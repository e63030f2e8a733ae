package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the Maps SDK's PatternItem: one dash, dot or gap of a line's
 * stroke pattern.
 */
public final class PatternItem implements Parcelable {

    public final int type;
    public final float length;

    public PatternItem(int type, float length) {
        this.type = type;
        this.length = length;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(type);
        out.writeFloat(length);
    }
}
