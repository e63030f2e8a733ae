package data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * Parcelable record. The Parcel constructor must read in the order writeToParcel writes:
 * id, label, creation date as milliseconds, then color.
 */
public class TimedItem implements Parcelable {
    public long id;
    public Date creationDate;
    public String label;
    public String color;

    public TimedItem(Parcel in) {
        id = in.readLong();
        label = in.readString();
        creationDate = new Date(in.readLong());
        color = in.readString();
    }

    public TimedItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        out.writeLong(id);
        out.writeString(label);
        // creationDate must be set before parceling, because getTime on a null date throws here.
        out.writeLong(creationDate.getTime());
        out.writeString(color);
    }

    public static final Parcelable.Creator<TimedItem> CREATOR = new Parcelable.Creator<TimedItem>() {
        @Override
        public TimedItem createFromParcel(Parcel in) {
            return new TimedItem(in);
        }

        @Override
        public TimedItem[] newArray(int size) {
            return new TimedItem[size];
        }
    };
}
