package app;

import java.util.Comparator;

import data.Place;

public class PlaceDateComparators {
    public static final Comparator<Place> byDateAscending = new Comparator<Place>() {
        @Override
        public int compare(Place x, Place y) {
            // Places without a visitDate sort last in both comparators; two undated places compare
            // equal.
            return (x.visitDate == null)
                    ? (y.visitDate == null ? 0 : 1)
                    : (y.visitDate == null) ? -1 : x.visitDate.compareTo(y.visitDate);
        }
    };

    public static final Comparator<Place> byDateDescending = new Comparator<Place>() {
        @Override
        public int compare(Place x, Place y) {
            // Only dated places are reversed; undated ones still go last.
            return (x.visitDate == null)
                    ? (y.visitDate == null ? 0 : 1)
                    : (y.visitDate == null) ? -1 : y.visitDate.compareTo(x.visitDate);
        }
    };
}
