package k4;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the Maps SDK's Parcel helper (play-services-maps, minified k4.e_2): a nullable
 * Parcelable travels as a presence int followed by its fields; an interface as its binder.
 */
public class e_2 {

    public static <T extends Parcelable> T a(Parcel parcel, Parcelable.Creator<T> creator) {
        if (parcel.readInt() == 0) {
            return null;
        }
        return creator.createFromParcel(parcel);
    }

    public static void b(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }

    public static void c(Parcel parcel, IInterface value) {
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }
}
