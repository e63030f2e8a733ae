/*
 * Holds the stats screen's saved state and the session and discovery repositories, each obtained
 * from the application once in the constructor.
 */
package stats;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.SavedStateHandle;

import data.repo.DiscoveryRepository;
import data.repo.SessionRepository;

public class StatsViewModel extends AndroidViewModel {

    public SavedStateHandle savedState;
    public SessionRepository sessionRepository;
    public DiscoveryRepository discoveryRepository;

    public StatsViewModel(Application application, SavedStateHandle savedState) {
        super(application);
        this.savedState = savedState;
        this.sessionRepository = SessionRepository.getInstance(application);
        this.discoveryRepository = DiscoveryRepository.getInstance(application);
    }

    /**
     * Reads the flag stored under "StatsViewModel" followed by "help_filter_enabled"; when nothing
     * was saved it returns false.
     */
    public boolean isHelpFilterEnabled() {
        Boolean enabled = (Boolean) savedState.get(StatsViewModel.class.getSimpleName() + "help_filter_enabled");
        if (enabled != null) {
            return enabled;
        }
        return false;
    }


}
