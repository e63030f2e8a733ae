package stats;

import android.app.Application;

import c1.n_2;

import data.repo.DiscoveryRepository;
import data.repo.SessionRepository;

public class StatsViewModel extends c1.a_2 {

    public n_2 preferences;
    public SessionRepository discoveryRepo;
    public DiscoveryRepository statsRepo;

    public StatsViewModel(Application application, n_2 preferences) {
        super(application);
        this.preferences = preferences;
        this.discoveryRepo = SessionRepository.getInstance(application);
        this.statsRepo = DiscoveryRepository.getInstance(application);
    }

    public boolean isHelpFilterEnabled() {
        // The key is the simple class name plus "help_filter_enabled" with no separator, so
        // renaming the class changes it. A missing value means false.
        Boolean enabled = (Boolean) preferences.a(StatsViewModel.class.getSimpleName() + "help_filter_enabled");
        if (enabled != null) {
            return enabled;
        }
        return false;
    }


}
