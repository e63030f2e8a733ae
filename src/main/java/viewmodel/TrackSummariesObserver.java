package viewmodel;

import androidx.lifecycle.Observer;

import com.belbevan.apps.godetect.ui.track.TracksFragment;

import data.Route;

import java.util.List;

/** Puts the tracks the database holds into the fragment's list, then sorts and shows them. */
public class TrackSummariesObserver implements Observer<List<Route>> {

    public final TracksFragment fragment;

    public TrackSummariesObserver(TracksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(List<Route> tracks) {
        fragment.tracks.clear();
        if (tracks != null) fragment.tracks.addAll(tracks);
        TracksFragment.refreshList(fragment);
    }
}
