package categories;

import androidx.lifecycle.Observer;

import com.belbevan.apps.godetect.ui.category.CategoriesFragment;

import data.TimedItem;

import java.util.List;

/** Puts the categories the database holds into the fragment's list, then sorts and shows them. */
public class CategoriesObserver implements Observer<List<TimedItem>> {

    public final CategoriesFragment fragment;

    public CategoriesObserver(CategoriesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(List<TimedItem> categories) {
        if (categories == null) return;
        fragment.categories.clear();
        fragment.categories.addAll(categories);
        CategoriesFragment.applySort(fragment);
    }
}
