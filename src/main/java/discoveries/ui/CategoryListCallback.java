/*
 * Observes a category list and rebuilds the spinner adapter each time a new list arrives: a
 * placeholder row with id -1 goes first, then the categories sorted by label ignoring case. It
 * then moves fragment.categorySpinner to the row whose id matches fragment.discovery.categoryId,
 * so the spinner shows the stored value.
 */
package discoveries.ui;

import android.widget.ArrayAdapter;

import androidx.lifecycle.Observer;

import com.belbevan.apps.godetect.R;
import com.belbevan.apps.godetect.ui.discovery.EditDiscoveryFragment;

import data.TimedItem;

import java.util.Collections;
import java.util.List;

public class CategoryListCallback implements Observer {
    public final EditDiscoveryFragment fragment;
    public final ArrayAdapter adapter;

    public CategoryListCallback(EditDiscoveryFragment fragment, ArrayAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    // LiveData categories Updater
    @Override
    public void onChanged(Object t) {
        List<TimedItem> discoveryCategories = (List<TimedItem>) t;
        final TimedItem category = new TimedItem();
        category.id = -1;
        category.label = fragment.getResources().getString(R.string.activity_edit_discovery_field_category);
        // Each delivery replaces the whole list.
        adapter.clear();
        adapter.add(category);
        // Collections.sort reorders the delivered list itself, not a copy, before it is added
        // after the placeholder.
        Collections.sort(discoveryCategories, new CategoryNameComparator(this));
        adapter.addAll(discoveryCategories);

        // set correct selection based on value
        Long testValue = fragment.discovery.categoryId;
        // Only a positive stored id is looked up, so a null or non-positive id leaves the
        // spinner's selection as it was. The first match ends the loop, and pos > 0 keeps the
        // placeholder row from being selected here.
        if (testValue != null && testValue > 0) {
            for (int index = 0; index < adapter.getCount(); index++) {
                TimedItem cat = (TimedItem)adapter.getItem(index);
                if (fragment.discovery.categoryId == cat.id) {
                    int pos = adapter.getPosition(cat);
                    if (pos > 0) fragment.categorySpinner.setSelection(pos);
                    break;
                }
            }
        }
    }
}
