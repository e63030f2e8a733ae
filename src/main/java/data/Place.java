package data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import app.ParcelUtils;

/**
 * Field order in writeToParcel and Place(Parcel) must match exactly. The doubles go weight,
 * height, latitude, longitude, depth. category and
 * metal are not parceled, so they are null after a round trip.
 */
public class Place implements Parcelable {
    public long rowId;
    public String title;
    public String markerColor;
    public Long categoryId;
    public Integer conductivity;
    public Double weight;
    public Double height;
    public Double depth;
    public Double latitude;
    public Double longitude;

    public Date creationDate;
    public Date modificationDate;
    public Date discoveryDate;

    public String comment;
    public String imagePath;
    public String imageName;
    public String additionalImagePath;
    public String additionalImageName;

    public Long sessionId;
    public Long metalId;

    public String referenceCode;

    public TimedItem category;
    public Note metal;

    /**
     * Coordinates count as present only when both latitude and longitude are set.
     */
    public boolean hasCoordinates() {
        return latitude != null && longitude != null;
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        out.writeLong(rowId);
        out.writeString(title);
        ParcelUtils.writeLong(out, categoryId);
        out.writeString(markerColor);
        // A presence flag precedes the value; a missing value is written as a single 0
        if (conductivity != null) {
            out.writeInt(1);
            out.writeInt(conductivity);
        } else {
            out.writeInt(0);
        }
        ParcelUtils.writeDouble(out, weight);
        ParcelUtils.writeDouble(out, height);
        ParcelUtils.writeDouble(out, latitude);
        ParcelUtils.writeDouble(out, longitude);
        ParcelUtils.writeDouble(out, depth);
        ParcelUtils.writeDate(out, creationDate);
        ParcelUtils.writeDate(out, modificationDate);
        ParcelUtils.writeDate(out, discoveryDate);
        ParcelUtils.writeString(out, comment);
        ParcelUtils.writeString(out, imagePath);
        ParcelUtils.writeString(out, imageName);
        ParcelUtils.writeLong(out, sessionId);
        ParcelUtils.writeLong(out, metalId);
        ParcelUtils.writeString(out, referenceCode);
        ParcelUtils.writeString(out, additionalImagePath);
        ParcelUtils.writeString(out, additionalImageName);
    }

    public Place() {
    }

    public Place(Parcel in) {
        rowId = in.readLong();
        title = in.readString();
        categoryId = ParcelUtils.readLong(in);
        markerColor = in.readString();
        // Mirrors the flag written by writeToParcel. A non-zero flag means a second int follows;
        // zero leaves conductivity null.
        conductivity = in.readInt() != 0 ? in.readInt() : null;
        weight = ParcelUtils.readDouble(in);
        height = ParcelUtils.readDouble(in);
        latitude = ParcelUtils.readDouble(in);
        longitude = ParcelUtils.readDouble(in);
        depth = ParcelUtils.readDouble(in);
        creationDate = ParcelUtils.readDate(in);
        modificationDate = ParcelUtils.readDate(in);
        discoveryDate = ParcelUtils.readDate(in);
        comment = ParcelUtils.readString(in);
        imagePath = ParcelUtils.readString(in);
        imageName = ParcelUtils.readString(in);
        sessionId = ParcelUtils.readLong(in);
        metalId = ParcelUtils.readLong(in);
        referenceCode = ParcelUtils.readString(in);
        additionalImagePath = ParcelUtils.readString(in);
        additionalImageName = ParcelUtils.readString(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the image file if present, otherwise the additional image file.
     * @return The image file, the additional image file or null.
     */
    public String getFirstImageFile() {
        if (hasImage())
            return getImageFile();
        else if (hasAdditionalImage())
            return getAdditionalImageFile();
        else
            return null;
    }

    public String getAdditionalImageFile() {
        // Both parts must be non-null and non-empty, otherwise the whole file is null rather than
        // one part alone. Parts are joined with no separator, e.g. "/pictures/" + "a.jpg" gives
        // "/pictures/a.jpg".
        if (additionalImagePath != null && additionalImageName != null && additionalImageName.length() > 0 && additionalImagePath.length() > 0) {
            return new StringBuilder(additionalImagePath)
                    .append(additionalImageName)
                    .toString();
        }

        return null;
    }

    public String getImageFile() {
        // Same rule as the additional image: a missing name drops the image path entirely.
        if (imagePath != null && imageName != null && imageName.length() > 0 && imagePath.length() > 0) {
            return new StringBuilder(imagePath)
                    .append(imageName)
                    .toString();
        }

        return null;
    }

    public boolean hasAdditionalImage() {
        // A non-null result here is never empty, so this is in effect a null check; the file is
        // built twice.
        return getAdditionalImageFile() != null && !getAdditionalImageFile().isEmpty();
    }

    public boolean hasImage() {
        return getImageFile() != null && !getImageFile().isEmpty();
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
