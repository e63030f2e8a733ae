/*
 * Carries a trip's label, creation, start and end dates, optional target count, comment and image
 * path and name between components as a Parcelable. CREATOR rebuilds instances through the Parcel
 * constructor, which must consume exactly what writeToParcel produced.
 */
package data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import app.ParcelUtils;

public class Trip implements Parcelable {
    public long id;
    public String label;
    public Date creationDate;
    public Date startDate;
    public Date endDate;
    public String imageName;
    public String comment;
    public String imagePath;
    public Integer targetCount;

    /**
     * Reads in writeToParcel's order: id, label, creation, start and end dates as millis,
     * targetCount flag and value, then comment, imagePath and imageName.
     */
    public Trip(Parcel in) {
        id = in.readLong();
        label = in.readString();
        // The three dates come back from millis, so they are never null after unparceling.
        creationDate = new Date(in.readLong());
        startDate = new Date(in.readLong());
        endDate = new Date(in.readLong());
        // The flag is read before the value. A targetCount of 5 is written as 1 then 5 and reads
        // back as 5. Null is written as a lone 0 and reads back as null without consuming a second
        // int.
        targetCount = in.readInt() != 0 ? in.readInt() : null;
        comment = ParcelUtils.readString(in);
        imagePath = ParcelUtils.readString(in);
        imageName = ParcelUtils.readString(in);
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        out.writeLong(id);
        out.writeString(label);
        // creationDate, startDate and endDate must all be non-null here, or getTime throws
        // NullPointerException.
        out.writeLong(creationDate.getTime());
        out.writeLong(startDate.getTime());
        out.writeLong(endDate.getTime());
        // A presence flag precedes the value; a missing value is written as a single 0
        if (targetCount != null) {
            out.writeInt(1);
            out.writeInt(targetCount);
        } else {
            out.writeInt(0);
        }
        // These three are written comment, imagePath, imageName, unlike the field declaration
        // order. The constructor follows this order, not the field order.
        ParcelUtils.writeString(out, comment);
        ParcelUtils.writeString(out, imagePath);
        ParcelUtils.writeString(out, imageName);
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
