package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for Play services' ConnectionTelemetryConfiguration;
 * OptionsCreator reads what writeToParcel writes.
 */
public final class ConnectionOptions extends parceling.ParcelableBase {

    public static final Parcelable.Creator<ConnectionOptions> CREATOR = new OptionsCreator();

    public final RootOptions rootOptions;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final int[] values;
    public final int lastValue;

    public ConnectionOptions(RootOptions rootOptions, boolean firstFlag, boolean secondFlag, int[] values, int lastValue) {
        this.rootOptions = rootOptions;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.values = values;
        this.lastValue = lastValue;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = parceling.ParcelWriter.beginHeader(parcel, 20293);
        parceling.ParcelWriter.writeParcelable(parcel, 1, rootOptions, flags, false);
        parceling.ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(firstFlag ? 1 : 0);
        parceling.ParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(secondFlag ? 1 : 0);
        if (values != null) {
            int valuesStart = parceling.ParcelWriter.beginHeader(parcel, 4);
            parcel.writeIntArray(values);
            parceling.ParcelWriter.finishHeader(parcel, valuesStart);
        }
        // Writes only fields 1 to 5. Play services' ConnectionTelemetryConfiguration also writes a
        // sixth field, a second int array, which this stub neither holds nor writes.
        parceling.ParcelWriter.writeHeader(parcel, 5, 4);
        parcel.writeInt(lastValue);
        parceling.ParcelWriter.finishHeader(parcel, start);
    }
}
