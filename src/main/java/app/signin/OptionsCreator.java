/*
 * Rebuilds a ConnectionOptions by reading field headers until the object's end. Ids 1 to 5 fill a
 * root options object, two flags, an int array and a last int value, and any other id is skipped.
 */
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

public final class OptionsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = parceling.ParcelReader.readObjectHeader(parcel);
        boolean firstFlag = false;
        boolean secondFlag = false;
        RootOptions rootOptions = null;
        int lastValue = 0;
        int[] values = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // the low 16 bits hold the field id
            switch (65535 & readInt) {
                case 1:
                    rootOptions = (RootOptions) parceling.ParcelReader.createParcelable(parcel, readInt, RootOptions.CREATOR);
                    break;
                case 2:
                    firstFlag = parceling.ParcelReader.readBoolean(parcel, readInt);
                    break;
                case 3:
                    secondFlag = parceling.ParcelReader.readBoolean(parcel, readInt);
                    break;
                case 4:
                    // Field 4 carries its own payload size; a size of 0 means the array was absent
                    // and leaves values null without reading anything.
                    int size = parceling.ParcelReader.readSize(parcel, readInt);
                    int dataPosition = parcel.dataPosition();
                    if (size == 0) {
                        values = null;
                        break;
                    } else {
                        values = parcel.createIntArray();
                        // Jumps to the field start plus its size rather than relying on how far
                        // createIntArray advanced, so the next header is read from the right
                        // place; a field starting at 100 with size 12 continues at 112.
                        parcel.setDataPosition(dataPosition + size);
                        break;
                    }
                case 5:
                    lastValue = parceling.ParcelReader.readInt(parcel, readInt);
                    break;
                default:
                    parceling.ParcelReader.skipField(parcel, readInt);
                    break;
            }
        }
        parceling.ParcelReader.ensureAtEnd(parcel, end);
        return new ConnectionOptions(rootOptions, firstFlag, secondFlag, values, lastValue);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ConnectionOptions[size];
    }
}
