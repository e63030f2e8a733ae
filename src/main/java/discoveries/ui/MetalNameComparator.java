/*
 * Orders Note objects by label ignoring case, so "gold" and "Gold" compare equal and both sort
 * before "Silver".
 */
package discoveries.ui;

import data.Note;

import java.util.Comparator;

public class MetalNameComparator implements Comparator {
    public MetalNameComparator(MetalListCallback callback) {
    }

    @Override
    public int compare(Object o1, Object o2) {
        Note i1 = (Note) o1;
        Note i2 = (Note) o2;
        return i1.label.compareToIgnoreCase(i2.label);
    }
}
