package data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.Objects;

import app.ParcelUtils;

public class Sample implements Parcelable {
    public long timestamp;
    public Date date;
    public Long endTime;
    public double latitude;
    public double longitude;
    public int priority;
    public int sequence;

    /**
     * Equality and hash use only timestamp, so samples sharing a timestamp collapse in sets and
     * maps whatever their position.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Sample)) return false;
        Sample sample = (Sample) o;
        return timestamp == sample.timestamp;
    }

    @Override
    public int hashCode() {
        return Objects.hash(timestamp);
    }

    /**
     * Reads timestamp, date millis, endTime, latitude, longitude, sequence, matching
     * writeToParcel. priority is not parceled and reads back as 0.
     */
    public Sample(Parcel in) {
        timestamp = in.readLong();
        date = new Date(in.readLong());
        endTime = in.readLong();
        latitude = ParcelUtils.readDouble(in);
        longitude = ParcelUtils.readDouble(in);
        sequence = in.readInt();
    }

    public Sample() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        out.writeLong(timestamp);
        out.writeLong(date.getTime());
        // endTime is unboxed here, so it must be non-null, as must date.
        out.writeLong(endTime);
        ParcelUtils.writeDouble(out, latitude);
        ParcelUtils.writeDouble(out, longitude);
        out.writeInt(sequence);
    }

    public static final Parcelable.Creator<Sample> CREATOR = new Parcelable.Creator<Sample>() {
        @Override
        public Sample createFromParcel(Parcel in) {
            return new Sample(in);
        }

        @Override
        public Sample[] newArray(int size) {
            return new Sample[size];
        }
    };
}
