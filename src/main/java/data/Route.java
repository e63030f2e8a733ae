/*
 * Holds a route's id, label, creation date, comment and first Sample so it can pass between
 * Android components as a Parcelable. The Parcel constructor must consume exactly what
 * writeToParcel writes, in the same order: id, label, creation millis, then comment.
 */
package data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.Objects;

import app.ParcelUtils;

/**
 * Equality and hash use only id. firstPoint is not parceled and is null after a round trip.
 */
public class Route implements Parcelable {
    public long id;
    public String label;
    public Date creationDate;
    public String comment;
    public Sample firstPoint;

    public Route(Parcel in) {
        id = in.readLong();
        label = in.readString();
        // Rebuilding from millis means an unparceled route always has a non-null creationDate.
        creationDate = new Date(in.readLong());
        // The comment goes through the ParcelUtils helpers while the label uses plain Parcel
        // calls, and each pair must match between read and write.
        comment = ParcelUtils.readString(in);
    }

    public Route() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof also accepts subclasses as equal when ids match.
        if (!(o instanceof Route)) return false;
        Route route = (Route) o;
        return id == route.id;
    }

    @Override
    public int hashCode() {
        // The hash comes from id alone so it agrees with equals. Routes with id 7 and different
        // labels are equal and hash alike.
        return Objects.hash(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return label;
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        out.writeLong(id);
        out.writeString(label);
        // creationDate must be non-null when parceling.
        out.writeLong(creationDate.getTime());
        ParcelUtils.writeString(out, comment);
    }

    public static final Parcelable.Creator<Route> CREATOR = new Parcelable.Creator<Route>() {
        @Override
        public Route createFromParcel(Parcel in) {
            return new Route(in);
        }

        @Override
        public Route[] newArray(int size) {
            return new Route[size];
        }
    };
}
