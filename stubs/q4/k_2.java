package q4;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Stand-in for the Maps SDK's VisibleRegion (minified q4.k_2): the part of the world the map
 * shows, as bounds f.
 */
public final class k_2 implements Parcelable {

    public static final Parcelable.Creator<k_2> CREATOR = new Parcelable.Creator<k_2>() {
        @Override
        public k_2 createFromParcel(Parcel in) {
            return new k_2(LatLngBounds.CREATOR.createFromParcel(in));
        }

        @Override
        public k_2[] newArray(int size) {
            return new k_2[size];
        }
    };

    public final LatLngBounds f;

    public k_2(LatLngBounds bounds) {
        this.f = bounds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        f.writeToParcel(out, flags);
    }
}
