package common;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * Stand-in for Play services' ConnectionResult as a parcel,: a
 * status code and the intent that resolves it.
 */
public final class ConnectionStatus extends parceling.ParcelableBase {

    public static final Parcelable.Creator<ConnectionStatus> CREATOR = new Parcelable.Creator<ConnectionStatus>() {
        @Override
        public ConnectionStatus createFromParcel(Parcel parcel) {
            int end = parceling.ParcelReader.readObjectHeader(parcel);
            int statusCode = 0;
            PendingIntent resolution = null;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                switch (header & 0xFFFF) {
                    case 1:
                        statusCode = parceling.ParcelReader.readInt(parcel, header);
                        break;
                    case 2:
                        resolution = parceling.ParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                        break;
                    default:
                        parceling.ParcelReader.skipField(parcel, header);
                        break;
                }
            }
            parceling.ParcelReader.ensureAtEnd(parcel, end);
            return new ConnectionStatus(statusCode, resolution);
        }

        @Override
        public ConnectionStatus[] newArray(int size) {
            return new ConnectionStatus[size];
        }
    };

    /**
     * Play services' ConnectionResult also carries an error message, returned by getErrorMessage
     * and compared in equals; this stub neither stores nor parcels one.
     */
    public final int statusCode;
    public final PendingIntent resolution;

    public ConnectionStatus(int statusCode, PendingIntent resolution) {
        this.statusCode = statusCode;
        this.resolution = resolution;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = parceling.ParcelWriter.beginHeader(parcel, 20293);
        parceling.ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(statusCode);
        parceling.ParcelWriter.writeParcelable(parcel, 2, resolution, flags, false);
        parceling.ParcelWriter.finishHeader(parcel, start);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ConnectionStatus && ((ConnectionStatus) o).statusCode == statusCode
                && Objects.equals(((ConnectionStatus) o).resolution, resolution);
    }

    @Override
    public int hashCode() {
        return Objects.hash(statusCode, resolution);
    }
}
