/*
 * Copies each delivered list of places into fragment.discoveries and then asks the fragment to
 * apply its filter and sort.
 */
package discoveries.ui;

import androidx.lifecycle.Observer;

import com.belbevan.apps.godetect.ui.discovery.DiscoveriesFragment;

import data.Place;

import java.util.List;

public class DiscoveriesListObserver implements Observer {

    public final DiscoveriesFragment fragment;

    public DiscoveriesListObserver(DiscoveriesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object t) {
        List<Place> places = (List<Place>) t;
        // Clearing first makes each delivery replace the list, and a null delivery leaves it
        // empty.
        fragment.discoveries.clear();
        if (places != null) fragment.discoveries.addAll(places);
        fragment.applyFilterAndSort();
    }
}
