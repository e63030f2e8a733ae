package data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import app.ParcelUtils;

/**
 * Field order in writeToParcel and Place(Parcel) must match exactly. The doubles go latitude,
 * altitude, minLatitude, minLongitude, accuracy, which is not declaration order. entry and
 * noteEntry are not parceled, so they are null after a round trip.
 */
public class Place implements Parcelable {
    public long rowId;
    public String title;
    public String subtitle;
    public Long createdTime;
    public Integer sortOrder;
    public Double latitude;
    public Double altitude;
    public Double accuracy;
    public Double minLatitude;
    public Double minLongitude;

    public Date startDate;
    public Date endDate;
    public Date visitDate;

    public String addressLine1;
    public String addressLine2;
    public String addressSuffix2;
    public String street;
    public String streetSuffix;

    public Long startTime;
    public Long endTime;

    public String phone;

    public TimedItem entry;
    public Note noteEntry;

    /**
     * Coordinates count as present only when both min fields are set; latitude and altitude are
     * not checked.
     */
    public boolean hasCoordinates() {
        return minLatitude != null && minLongitude != null;
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        out.writeLong(rowId);
        out.writeString(title);
        ParcelUtils.writeLong(out, createdTime);
        out.writeString(subtitle);
        // A presence flag precedes the value; a missing value is written as a single 0
        if (sortOrder != null) {
            out.writeInt(1);
            out.writeInt(sortOrder);
        } else {
            out.writeInt(0);
        }
        ParcelUtils.writeDouble(out, latitude);
        ParcelUtils.writeDouble(out, altitude);
        ParcelUtils.writeDouble(out, minLatitude);
        ParcelUtils.writeDouble(out, minLongitude);
        ParcelUtils.writeDouble(out, accuracy);
        ParcelUtils.writeDate(out, startDate);
        ParcelUtils.writeDate(out, endDate);
        ParcelUtils.writeDate(out, visitDate);
        ParcelUtils.writeString(out, addressLine1);
        ParcelUtils.writeString(out, addressLine2);
        ParcelUtils.writeString(out, addressSuffix2);
        ParcelUtils.writeLong(out, startTime);
        ParcelUtils.writeLong(out, endTime);
        ParcelUtils.writeString(out, phone);
        ParcelUtils.writeString(out, street);
        ParcelUtils.writeString(out, streetSuffix);
    }

    public Place() {
    }

    public Place(Parcel in) {
        rowId = in.readLong();
        title = in.readString();
        createdTime = ParcelUtils.readLong(in);
        subtitle = in.readString();
        // Mirrors the flag written by writeToParcel. A non-zero flag means a second int follows;
        // zero leaves sortOrder null.
        sortOrder = in.readInt() != 0 ? in.readInt() : null;
        latitude = ParcelUtils.readDouble(in);
        altitude = ParcelUtils.readDouble(in);
        minLatitude = ParcelUtils.readDouble(in);
        minLongitude = ParcelUtils.readDouble(in);
        accuracy = ParcelUtils.readDouble(in);
        startDate = ParcelUtils.readDate(in);
        endDate = ParcelUtils.readDate(in);
        visitDate = ParcelUtils.readDate(in);
        addressLine1 = ParcelUtils.readString(in);
        addressLine2 = ParcelUtils.readString(in);
        addressSuffix2 = ParcelUtils.readString(in);
        startTime = ParcelUtils.readLong(in);
        endTime = ParcelUtils.readLong(in);
        phone = ParcelUtils.readString(in);
        street = ParcelUtils.readString(in);
        streetSuffix = ParcelUtils.readString(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns address line 2 if present, otherwise the street line.
     * @return Address line 2, the street line or null.
     */
    public String getAddress() {
        if (hasAddressLine2())
            return getAddressLine2();
        else if (hasStreetAddress())
            return getStreetLine();
        else
            return null;
    }

    public String getStreetLine() {
        // Both parts must be non-null and non-empty, otherwise the whole line is null rather than
        // one part alone. Parts are joined with no separator, e.g. "Main " + "St" gives "Main St".
        if (street != null && streetSuffix != null && streetSuffix.length() > 0 && street.length() > 0) {
            return new StringBuilder(street)
                    .append(streetSuffix)
                    .toString();
        }

        return null;
    }

    public String getAddressLine2() {
        // Same rule as the street line: a missing suffix drops addressLine2 entirely.
        if (addressLine2 != null && addressSuffix2 != null && addressSuffix2.length() > 0 && addressLine2.length() > 0) {
            return new StringBuilder(addressLine2)
                    .append(addressSuffix2)
                    .toString();
        }

        return null;
    }

    public boolean hasStreetAddress() {
        // A non-null result here is never empty, so this is in effect a null check; the line is
        // built twice.
        return getStreetLine() != null && !getStreetLine().isEmpty();
    }

    public boolean hasAddressLine2() {
        return getAddressLine2() != null && !getAddressLine2().isEmpty();
    }

    @Override
    public String toString() {
        // Returns null when title is unset.
        return title;
    }

    public static final Parcelable.Creator<Place> CREATOR = new Parcelable.Creator<Place>() {
        @Override
        public Place createFromParcel(Parcel in) {
            return new Place(in);
        }

        @Override
        public Place[] newArray(int size) {
            return new Place[size];
        }
    };
}
