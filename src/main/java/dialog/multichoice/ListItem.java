/*
 * Represents one selectable entry with a key, a display title, a checked flag and an icon flag,
 * and lets it travel inside a Bundle as a Parcelable. Identity is the key alone: equals and
 * hashCode ignore the title and both flags, so two objects with the same key match even when their
 * checked states differ. Only checked, title and key are written to a parcel; iconVisible is not,
 * so a restored item comes back with it false.
 */
package dialog.multichoice;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * A class to represent an item in a MultiChoiceAdapter
 */
public class ListItem implements Parcelable {
        // Parcelling fields ----------------------------------------------------------------------------------------------------------------------------------
        @Override
        public int describeContents() {
                return 0;
        }
        
        public static final Parcelable.Creator<ListItem> CREATOR = new Parcelable.Creator() {
                @Override
                public Object createFromParcel(Parcel parcel) {
                        return new ListItem(parcel);
                }
                
                @Override
                public Object[] newArray(int size) {
                        return new ListItem[size];
                }
        };
        
        public ListItem(Parcel parcel) {
                // The read order must mirror writeToParcel exactly (checked as an int where 1
                // means true, then title, then key); changing either side alone would swap the two
                // strings or misread the flag.
                checked = (parcel.readInt() == 1);
                title = parcel.readString();
                key = parcel.readString();
        }
        
        @Override
        public void writeToParcel(Parcel parcel, int flags) {
                parcel.writeInt(checked ? 1 : 0);
                parcel.writeString(title);
                parcel.writeString(key);
        }
        // ----------------------------------------------------------------------------------------------------------------------------------------------------
        
        public boolean checked;
        public boolean iconVisible;
        public String title;
        public String key;
        
        public ListItem(String key, String title) {
                this.key = key;
                this.title = title;
        }
        
        @Override
        public boolean equals(Object obj) {
                if (this == obj)
                        return true;
                
                if (!(obj instanceof ListItem))
                        return false;
                
                // Keys alone decide equality, which is how the dialog finds its own copy of a row
                // item while ignoring differing checked flags.
                return key.equals(((ListItem)obj).key);
        }
        
        @Override
        public int hashCode() {
                // Hashing the key only keeps hashCode consistent with equals; the adapter also
                // uses this value as the row id.
                return Objects.hash(this.key);
        }
        
        @Override
        public String toString() {
                // Returns the readable title rather than the key.
                return title;
        }
}
