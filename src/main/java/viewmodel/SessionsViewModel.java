package viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.SavedStateHandle;

import data.Trip;
import data.repo.SessionRepository;

import java.util.List;

/**
 * The sessions list's data and sort order; the order lives in the saved state under a key
 * prefixed by this class's simple name.
 */
public class SessionsViewModel extends AndroidViewModel {

    public SessionRepository repository;
    public LiveData<List<Trip>> sessionList;
    public SavedStateHandle savedState;

    public SessionsViewModel(Application application, SavedStateHandle savedState) {
        super(application);
        this.savedState = savedState;
        repository = SessionRepository.getInstance(application);
        sessionList = repository.sessions;
    }

    /** The sort choice, 0 (date) when unset. */
    public int getSortIndex() {
        Integer value = savedState.get(SessionsViewModel.class.getSimpleName() + "sort_discoveries_index");
        return value != null ? value : 0;
    }
}
