package data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.Objects;

import app.ParcelUtils;

public class Sample implements Parcelable {
    public long id;
    public Date creationDate;
    public Long trackId;
    public double latitude;
    public double longitude;
    public int color;
    public int trackSessionUuid;

    /**
     * Equality and hash use only id, so samples sharing an id collapse in sets and
     * maps whatever their position.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Sample)) return false;
        Sample sample = (Sample) o;
        return id == sample.id;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    /**
     * Reads id, creation date millis, trackId, latitude, longitude, trackSessionUuid, matching
     * writeToParcel. color is not parceled and reads back as 0.
     */
    public Sample(Parcel in) {
        id = in.readLong();
        creationDate = new Date(in.readLong());
        trackId = in.readLong();
        latitude = ParcelUtils.readDouble(in);
        longitude = ParcelUtils.readDouble(in);
        trackSessionUuid = in.readInt();
    }

    public Sample() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        out.writeLong(id);
        out.writeLong(creationDate.getTime());
        // trackId is unboxed here, so it must be non-null, as must creationDate.
        out.writeLong(trackId);
        ParcelUtils.writeDouble(out, latitude);
        ParcelUtils.writeDouble(out, longitude);
        out.writeInt(trackSessionUuid);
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
