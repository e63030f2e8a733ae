package data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * Parcelable record. The Parcel constructor must read in the order writeToParcel writes:
 * timestamp, label, date as milliseconds, then note.
 */
public class TimedItem implements Parcelable {
    public long timestamp;
    public Date date;
    public String label;
    public String note;

    public TimedItem(Parcel in) {
        timestamp = in.readLong();
        label = in.readString();
        date = new Date(in.readLong());
        note = in.readString();
    }

    public TimedItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        out.writeLong(timestamp);
        out.writeString(label);
        // date must be set before parceling, because getTime on a null date throws here.
        out.writeLong(date.getTime());
        out.writeString(note);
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
