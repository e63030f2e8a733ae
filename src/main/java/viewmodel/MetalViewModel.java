package viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.SavedStateHandle;

import data.Note;
import data.repo.MetalRepository;

import java.util.List;

/**
 * The metals list's data and sort order; the order lives in the saved state under a key prefixed
 * by this class's simple name.
 */
public class MetalViewModel extends AndroidViewModel {

    public MetalRepository repository;
    public LiveData<List<Note>> metalsLiveData;
    public SavedStateHandle savedState;

    public MetalViewModel(Application application, SavedStateHandle savedState) {
        super(application);
        this.savedState = savedState;
        repository = MetalRepository.getInstance(application);
        metalsLiveData = repository.metals;
    }

    /** The sort choice, 0 (name ascending) when unset. */
    public int getSortIndex() {
        Integer value = savedState.get(MetalViewModel.class.getSimpleName() + "sort_metals_index");
        return value != null ? value : 0;
    }
}
