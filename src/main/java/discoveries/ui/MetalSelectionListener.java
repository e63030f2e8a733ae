package discoveries.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.belbevan.apps.godetect.ui.discovery.EditDiscoveryFragment;

import data.Note;

public class MetalSelectionListener implements AdapterView.OnItemSelectedListener {
    public final EditDiscoveryFragment fragment;
    public final ArrayAdapter adapter;
    public int selectionCount;

    public MetalSelectionListener(EditDiscoveryFragment fragment, ArrayAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
        selectionCount = 0;
    }

    // Spinner listeners
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // A positive id is a real metal stored in metalId. The -1 placeholder sets metalId
        // to null.
        long metalId = ((Note) adapter.getItem(position)).id;
        if (metalId > 0) {
            fragment.discovery.metalId = metalId;
        } else {
            fragment.discovery.metalId = null;
        }
        // the first call is the initial selection, not a user change
        if (selectionCount > 0) fragment.dirty = true;
        selectionCount += 1;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}
