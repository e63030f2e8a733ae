package data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.Objects;

import app.ParcelUtils;

/**
 * Equality and hash use only timestamp. sample is not parceled and is null after a round trip.
 */
public class Route implements Parcelable {
    public long timestamp;
    public String label;
    public Date date;
    public String notes;
    public Sample sample;

    public Route(Parcel in) {
        timestamp = in.readLong();
        label = in.readString();
        date = new Date(in.readLong());
        // label uses the plain Parcel string while notes goes through ParcelUtils, so writer and
        // reader must use the same call for each field.
        notes = ParcelUtils.readString(in);
    }

    public Route() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Route)) return false;
        Route route = (Route) o;
        return timestamp == route.timestamp;
    }

    @Override
    public int hashCode() {
        return Objects.hash(timestamp);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return label;
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        out.writeLong(timestamp);
        out.writeString(label);
        // date must be non-null when parceling.
        out.writeLong(date.getTime());
        ParcelUtils.writeString(out, notes);
    }

    public static final Parcelable.Creator<Route> CREATOR = new Parcelable.Creator<Route>() {
        @Override
        public Route createFromParcel(Parcel in) {
            return new Route(in);
        }

        @Override
        public Route[] newArray(int size) {
            return new Route[size];
        }
    };
}
