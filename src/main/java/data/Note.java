package data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * Parcel order is id, label, creation date millis; the constructor and writeToParcel must stay in
 * step, and creationDate must be set before writing.
 */
public class Note implements Parcelable {
    public long id;
    public Date creationDate;
    public String label;

    public Note(Parcel in) {
        id = in.readLong();
        label = in.readString();
        creationDate = new Date(in.readLong());
    }

    public Note() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        out.writeLong(id);
        out.writeString(label);
        out.writeLong(creationDate.getTime());
    }

    public static final Parcelable.Creator<Note> CREATOR = new Parcelable.Creator<Note>() {
        @Override
        public Note createFromParcel(Parcel in) {
            return new Note(in);
        }

        @Override
        public Note[] newArray(int size) {
            return new Note[size];
        }
    };
}
