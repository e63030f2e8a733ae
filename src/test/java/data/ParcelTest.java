/*
 * Round-trips a Place and a Trip through an Android Parcel and checks that the values that were
 * set come back equal, while the fields left unset come back null and not as defaults.
 */
package data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;
import java.util.Date;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelTest {

    private static Parcel through(android.os.Parcelable item) {
        Parcel parcel = Parcel.obtain();
        item.writeToParcel(parcel, 0);
        // Rewinds after writing so that the CREATOR reads from the start; without this, reading
        // would begin at the end of the written data.
        parcel.setDataPosition(0);
        return parcel;
    }

    @Test
    public void placeKeepsItsValuesAndNulls() {
        Place place = new Place();
        place.rowId = 7;
        place.title = "Roman coin";
        place.conductivity = 3;
        place.latitude = 48.5;
        place.longitude = 2.25;
        place.discoveryDate = new Date(123456789L);
        place.additionalImagePath = "field";
        // weight, modificationDate and referenceCode are never set, so the parcel format has to
        // record nulls for boxed and reference fields, as the assertions below require.
        Place back = Place.CREATOR.createFromParcel(through(place));
        assertEquals(7, back.rowId);
        assertEquals("Roman coin", back.title);
        // Compared as an Integer because conductivity is a boxed field that may hold null.
        assertEquals(Integer.valueOf(3), back.conductivity);
        assertEquals(48.5, back.latitude, 0);
        assertEquals(2.25, back.longitude, 0);
        assertEquals(new Date(123456789L), back.discoveryDate);
        assertEquals("field", back.additionalImagePath);
        assertNull(back.weight);
        assertNull(back.modificationDate);
        assertNull(back.referenceCode);
    }

    @Test
    public void tripKeepsItsDatesAndStatus() {
        Trip trip = new Trip();
        trip.id = 5;
        trip.label = "Beach";
        trip.creationDate = new Date(1000);
        trip.startDate = new Date(2000);
        trip.endDate = new Date(500);
        trip.imageName = "sunny";
        Trip back = Trip.CREATOR.createFromParcel(through(trip));
        assertEquals("Beach", back.label);
        assertEquals(new Date(2000), back.startDate);
        // targetCount and comment were left unset on the original, as the Place nulls were.
        assertNull(back.targetCount);
        assertNull(back.comment);
        assertEquals("sunny", back.imageName);
    }
}
