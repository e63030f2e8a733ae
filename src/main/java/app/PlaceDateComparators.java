/*
 * Comparators for sorting places by discovery date in either direction. Both put undated places
 * after every dated one.
 */
package app;

import java.util.Comparator;

import data.Place;

public class PlaceDateComparators {
    public static final Comparator<Place> byDateAscending = new Comparator<Place>() {
        @Override
        public int compare(Place x, Place y) {
            // Places without a discoveryDate sort last in both comparators; two undated places
            // compare equal.
            return (x.discoveryDate == null)
                    ? (y.discoveryDate == null ? 0 : 1)
                    : (y.discoveryDate == null) ? -1 : x.discoveryDate.compareTo(y.discoveryDate);
        }
    };

    public static final Comparator<Place> byDateDescending = new Comparator<Place>() {
        @Override
        public int compare(Place x, Place y) {
            // Only the dated pair is reversed, so undated places still come last. For example,
            // places dated d1 before d2 plus one undated sort as d2, d1, undated.
            return (x.discoveryDate == null)
                    ? (y.discoveryDate == null ? 0 : 1)
                    : (y.discoveryDate == null) ? -1 : y.discoveryDate.compareTo(x.discoveryDate);
        }
    };
}
