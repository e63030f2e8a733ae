package parceling;

import android.os.Parcelable;

/**
 * Stand-in for Play services' AbstractSafeParcelable: a Parcelable written in the safe-parcel
 * form of ParcelWriter.
 */
public abstract class ParcelableBase implements Parcelable {

    @Override
    public final int describeContents() {
        return 0;
    }
}
