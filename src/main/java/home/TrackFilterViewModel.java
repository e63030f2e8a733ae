package home;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.SavedStateHandle;

import data.Place;
import data.TimedItem;
import data.repo.CategoryRepository;
import data.repo.DiscoveryRepository;

import java.util.List;

/**
 * The home map's data and filters, one per activity. The filters live in the saved state under
 * keys prefixed by this class's simple name.
 */
public class TrackFilterViewModel extends AndroidViewModel {

    public CategoryRepository categoryRepository;
    public LiveData<List<Place>> discoveries;
    public SavedStateHandle savedState;

    public TrackFilterViewModel(Application application, SavedStateHandle savedState) {
        super(application);
        this.savedState = savedState;
        categoryRepository = CategoryRepository.getInstance(application);
        discoveries = DiscoveryRepository.getInstance(application).discoveries;
    }

    /** The category the map is filtered by, or null for all. */
    public TimedItem getSelectedCategory() {
        return savedState.get(TrackFilterViewModel.class.getSimpleName() + "sort_filter_category");
    }
}
