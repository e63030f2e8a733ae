/*
 * Unit tests for the text helpers and the place date comparators: blank checks, word search, the
 * decimal comma swap, and date order with undated places last.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import data.Place;
import org.junit.Test;

public class StringRulesTest {

    @Test
    public void blankChecksAndSearch() {
        assertFalse(StringUtils.isNotBlank(null));
        assertFalse(StringUtils.isNotBlank("  "));
        assertTrue(StringUtils.isNotBlank(" a "));
        // The query's words match in any order, whatever their case, and the plain e in the query
        // matches the accented one.
        assertTrue(StringUtils.containsText("Café Noir", "noir cafe"));
        assertFalse(StringUtils.containsText("Café Noir", "blanc"));
        assertEquals("1.5", StringUtils.replaceCommaWithDot("1,5"));
    }

    @Test
    public void undatedPlacesSortLastBothWays() {
        // The places start out of order, so each sort has to move them, and the undated one must
        // stay last whichever way the dates run.
        Place early = place("early", 1000L), late = place("late", 2000L), undated = place("none", null);
        List<Place> places = new ArrayList<>(Arrays.asList(undated, late, early));
        Collections.sort(places, PlaceDateComparators.byDateAscending);
        assertEquals(Arrays.asList(early, late, undated), places);
        Collections.sort(places, PlaceDateComparators.byDateDescending);
        assertEquals(Arrays.asList(late, early, undated), places);
    }

    /**
     * Builds a place with a title, and with a discovery date at that millisecond only when the
     * time is not null.
     */
    private static Place place(String title, Long time) {
        Place p = new Place();
        p.title = title;
        p.discoveryDate = time != null ? new Date(time) : null;
        return p;
    }
}
