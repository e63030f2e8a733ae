package viewmodel;

import androidx.lifecycle.Observer;

import com.belbevan.apps.godetect.ui.metal.MetalsFragment;

import data.Note;

import java.util.List;

/** Puts the metals the database holds into the fragment's list, then sorts and shows them. */
public class MetalsObserver implements Observer<List<Note>> {

    public final MetalsFragment fragment;

    public MetalsObserver(MetalsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(List<Note> metals) {
        fragment.metals.clear();
        if (metals != null) fragment.metals.addAll(metals);
        MetalsFragment.applySort(fragment);
    }
}
