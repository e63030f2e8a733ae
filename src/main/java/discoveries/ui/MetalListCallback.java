/*
 * Observes a list of metal notes and rebuilds the metal spinner's adapter on each delivery: a
 * placeholder with id -1 first, then the notes sorted by label ignoring case. If
 * fragment.discovery.metalId holds a positive id, the matching row is selected in
 * fragment.metalSpinner.
 */
package discoveries.ui;

import android.widget.ArrayAdapter;

import androidx.lifecycle.Observer;

import com.belbevan.apps.godetect.R;
import com.belbevan.apps.godetect.ui.discovery.EditDiscoveryFragment;

import data.Note;

import java.util.Collections;
import java.util.List;

public class MetalListCallback implements Observer {
    public final EditDiscoveryFragment fragment;
    public final ArrayAdapter adapter;

    public MetalListCallback(EditDiscoveryFragment fragment, ArrayAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    // LiveData metals Updater
    @Override
    public void onChanged(Object t) {
        List<Note> metals = (List<Note>) t;
        final Note metal = new Note();
        metal.id = -1;
        metal.label = fragment.getResources().getString(R.string.activity_edit_discovery_field_metal);
        // Each delivery replaces the whole list.
        adapter.clear();
        adapter.add(metal);
        // Sorting changes the delivered list in place.
        Collections.sort(metals, new MetalNameComparator(this));
        adapter.addAll(metals);
        // set correct selection based on value
        Long testValue = fragment.discovery.metalId;
        if  (testValue != null && testValue > 0) {
            for (int index = 0; index < adapter.getCount(); index++) {
                Note desc = (Note)adapter.getItem(index);
                // The Long metalId is unboxed for the comparison with the note's id. The first
                // match ends the loop, and pos > 0 keeps the placeholder row from being selected.
                if (fragment.discovery.metalId == desc.id) {
                    int pos = adapter.getPosition(desc);
                    if (pos > 0) fragment.metalSpinner.setSelection(pos);
                    break;
                }
            }
        }
    }
}
