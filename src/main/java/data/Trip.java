package data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import app.ParcelUtils;

public class Trip implements Parcelable {
    public long timestamp;
    public String label;
    public Date startDate;
    public Date endDate;
    public Date createdDate;
    public String comment;
    public String tag;
    public String extra;
    public Integer status;

    /**
     * Reads in writeToParcel's order: timestamp, label, start, end and created dates as millis,
     * status flag and value, then tag, extra and comment.
     */
    public Trip(Parcel in) {
        timestamp = in.readLong();
        label = in.readString();
        startDate = new Date(in.readLong());
        endDate = new Date(in.readLong());
        createdDate = new Date(in.readLong());
        // A zero flag means no value follows and status stays null.
        status = in.readInt() != 0 ? in.readInt() : null;
        tag = ParcelUtils.readString(in);
        extra = ParcelUtils.readString(in);
        comment = ParcelUtils.readString(in);
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        out.writeLong(timestamp);
        out.writeString(label);
        // All three dates must be set before parceling, since each is unwrapped with getTime.
        out.writeLong(startDate.getTime());
        out.writeLong(endDate.getTime());
        out.writeLong(createdDate.getTime());
        // A presence flag precedes the value; a missing value is written as a single 0
        if (status != null) {
            out.writeInt(1);
            out.writeInt(status);
        } else {
            out.writeInt(0);
        }
        ParcelUtils.writeString(out, tag);
        ParcelUtils.writeString(out, extra);
        ParcelUtils.writeString(out, comment);
    }

    public Trip() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Trip> CREATOR = new Parcelable.Creator<Trip>() {
        @Override
        public Trip createFromParcel(Parcel in) {
            return new Trip(in);
        }

        @Override
        public Trip[] newArray(int size) {
            return new Trip[size];
        }
    };
}
