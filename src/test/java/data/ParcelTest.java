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
        parcel.setDataPosition(0);
        return parcel;
    }

    @Test
    public void placeKeepsItsValuesAndNulls() {
        Place place = new Place();
        place.rowId = 7;
        place.title = "Roman coin";
        place.sortOrder = 3;
        place.minLatitude = 48.5;
        place.minLongitude = 2.25;
        place.visitDate = new Date(123456789L);
        place.street = "field";
        Place back = Place.CREATOR.createFromParcel(through(place));
        assertEquals(7, back.rowId);
        assertEquals("Roman coin", back.title);
        assertEquals(Integer.valueOf(3), back.sortOrder);
        assertEquals(48.5, back.minLatitude, 0);
        assertEquals(2.25, back.minLongitude, 0);
        assertEquals(new Date(123456789L), back.visitDate);
        assertEquals("field", back.street);
        assertNull(back.latitude);
        assertNull(back.endDate);
        assertNull(back.phone);
    }

    @Test
    public void tripKeepsItsDatesAndStatus() {
        Trip trip = new Trip();
        trip.timestamp = 5;
        trip.label = "Beach";
        trip.startDate = new Date(1000);
        trip.endDate = new Date(2000);
        trip.createdDate = new Date(500);
        trip.comment = "sunny";
        Trip back = Trip.CREATOR.createFromParcel(through(trip));
        assertEquals("Beach", back.label);
        assertEquals(new Date(2000), back.endDate);
        assertNull(back.status);
        assertNull(back.tag);
        assertEquals("sunny", back.comment);
    }
}
