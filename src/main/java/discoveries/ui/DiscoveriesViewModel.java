/*
 * Holds the discovery and category LiveData taken from the shared repositories, plus a
 * SavedStateHandle from which the sort and filter settings are read. Each getter builds its key
 * from the class's simple name plus a suffix and falls back to a default when nothing is stored.
 */
package discoveries.ui;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.SavedStateHandle;

import data.Place;
import data.TimedItem;
import data.repo.CategoryRepository;
import data.repo.DiscoveryRepository;

import java.util.List;

public class DiscoveriesViewModel extends AndroidViewModel {

    public DiscoveryRepository repository;
    public LiveData<List<Place>> discoveries;
    public LiveData<List<TimedItem>> categories;
    public SavedStateHandle savedState;

    public DiscoveriesViewModel(Application application, SavedStateHandle savedState) {
        super(application);
        this.savedState = savedState;
        repository = DiscoveryRepository.getInstance(application);
        CategoryRepository categoryRepository = CategoryRepository.getInstance(application);
        discoveries = repository.discoveries;
        categories = categoryRepository.categories;
    }

    public TimedItem getSortFilterCategory() {
        // SavedStateHandle.get gives null for a missing key, so with no stored category this
        // returns null.
        return savedState.get(DiscoveriesViewModel.class.getSimpleName() + "sort_filter_category");
    }

    /**
     * With no stored value the sort index is 0.
     */
    public int getSortIndex() {
        Integer value = savedState.get(DiscoveriesViewModel.class.getSimpleName() + "sort_discoveries_index");
        if (value != null) return value;
        return 0;
    }

    /**
     * With no stored value the order reads as not ascending.
     */
    public boolean isSortAscending() {
        Boolean value = savedState.get(DiscoveriesViewModel.class.getSimpleName() + "sort_discoveries_sort_order");
        if (value != null) return value;
        return false;
    }
}
