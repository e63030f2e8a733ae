package viewmodel;

import androidx.lifecycle.Observer;

import com.belbevan.apps.godetect.ui.session.SessionsFragment;

import data.Trip;

import java.util.List;

/** Puts the sessions the database holds into the fragment's list, then sorts and shows them. */
public class SessionsObserver implements Observer<List<Trip>> {

    public final SessionsFragment fragment;

    public SessionsObserver(SessionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(List<Trip> sessions) {
        fragment.sessions.clear();
        if (sessions != null) fragment.sessions.addAll(sessions);
        SessionsFragment.applySort(fragment);
    }
}
