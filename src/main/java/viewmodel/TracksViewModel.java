package viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.SavedStateHandle;

import data.repo.TrackRepository;

/**
 * The track list's data and sort order; the order lives in the saved state under a key prefixed
 * by this class's simple name.
 */
public class TracksViewModel extends AndroidViewModel {

    public TrackRepository repository;
    public SavedStateHandle savedState;

    public TracksViewModel(Application application, SavedStateHandle savedState) {
        super(application);
        this.savedState = savedState;
        repository = TrackRepository.getInstance(application);
    }

    /** The sort choice, 0 (name ascending) when unset. */
    public int getSortIndex() {
        Integer value = savedState.get(TracksViewModel.class.getSimpleName() + "sort_categories_index");
        return value != null ? value : 0;
    }
}
