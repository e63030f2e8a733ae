package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for Play services' RootTelemetryConfiguration: its
 * version, as a safe parcel.
 */
public final class RootOptions extends parceling.ParcelableBase {

    public static final Parcelable.Creator<RootOptions> CREATOR = new Parcelable.Creator<RootOptions>() {
        @Override
        public RootOptions createFromParcel(Parcel parcel) {
            int end = parceling.ParcelReader.readObjectHeader(parcel);
            int version = 0;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                if ((header & 0xFFFF) == 1) {
                    version = parceling.ParcelReader.readInt(parcel, header);
                } else {
                    parceling.ParcelReader.skipField(parcel, header);
                }
            }
            parceling.ParcelReader.ensureAtEnd(parcel, end);
            return new RootOptions(version);
        }

        @Override
        public RootOptions[] newArray(int size) {
            return new RootOptions[size];
        }
    };

    public final int version;

    public RootOptions(int version) {
        this.version = version;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = parceling.ParcelWriter.beginHeader(parcel, 20293);
        // Only field 1, the version, is written and read here. Play services'
        // RootTelemetryConfiguration also parcels telemetry flags, a batch period and a call
        // limit.
        parceling.ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(version);
        parceling.ParcelWriter.finishHeader(parcel, start);
    }
}
