/*
 * Copies each new category list into the discoveries fragment's own list and refreshes its header.
 * The observer is raw-typed, so the value is cast to List<TimedItem>.
 */
package discoveries.ui;

import androidx.lifecycle.Observer;

import com.belbevan.apps.godetect.ui.discovery.DiscoveriesFragment;

import data.TimedItem;

import java.util.List;

public class DiscoveriesCategoriesObserver implements Observer {

    public final DiscoveriesFragment fragment;

    public DiscoveriesCategoriesObserver(DiscoveriesFragment fragment) {
        this.fragment = fragment;
    }

    // LiveData categories Updater
    @Override
    public void onChanged(Object t) {
        List<TimedItem> discoveryCategories = (List<TimedItem>) t;
        // A null value leaves the current categories and header untouched.
        if (discoveryCategories != null) {
            // The fragment's list object is kept and only its contents are replaced.
            fragment.categories.clear();
            fragment.categories.addAll(discoveryCategories);
            fragment.updateHeader();
        }
    }
}
