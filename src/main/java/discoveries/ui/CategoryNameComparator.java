/*
 * Orders TimedItem objects by label ignoring case, so "apple" sorts before "Banana".
 */
package discoveries.ui;

import data.TimedItem;

import java.util.Comparator;

public class CategoryNameComparator implements Comparator {
    public CategoryNameComparator(CategoryListCallback callback) {
    }

    @Override
    public int compare(Object o1, Object o2) {
        TimedItem i1 = (TimedItem) o1;
        TimedItem i2 = (TimedItem) o2;
        return i1.label.compareToIgnoreCase(i2.label);
    }
}
