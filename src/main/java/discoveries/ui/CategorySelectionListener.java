package discoveries.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.belbevan.apps.godetect.ui.discovery.EditDiscoveryFragment;

import data.TimedItem;

/**
 * Copies the chosen category onto fragment.discovery. The id goes into categoryId and the
 * item into category.
 */
public class CategorySelectionListener implements AdapterView.OnItemSelectedListener {
    public final EditDiscoveryFragment fragment;
    public final ArrayAdapter adapter;
    public int selectionCount;

    public CategorySelectionListener(EditDiscoveryFragment fragment, ArrayAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
        selectionCount = 0;
    }

    // Spinner listeners
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        TimedItem category = (TimedItem) adapter.getItem(position);
        long categoryId = category.id;
        // Only positive ids are real categories. The -1 placeholder sets both fields to
        // null.
        if (categoryId > 0) {
            fragment.discovery.categoryId = categoryId;
            fragment.discovery.category = category;
        } else {
            fragment.discovery.categoryId = null;
            fragment.discovery.category = null;
        }
        // the first call is the initial selection, not a user change
        if (selectionCount > 0) fragment.dirty = true;
        selectionCount += 1;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}
