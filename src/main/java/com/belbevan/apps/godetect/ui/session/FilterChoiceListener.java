/*
 * Applies the checks from the linked-discovery filter dialog. For each index into checkedItems it
 * updates the linkedSelection entry whose discoveryName equals keys at that index, then rebuilds
 * the shown list from the checked entries, updates the label and marks the fragment as edited.
 */
package com.belbevan.apps.godetect.ui.session;

import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Filter choice dialog listener for linked discoveries dialog.
 */
public class FilterChoiceListener implements DialogInterface.OnClickListener {
    public final EditSessionActivityFragment fragment;
    public final String[] keys;

    public FilterChoiceListener(EditSessionActivityFragment fragment, String[] keys) {
        this.fragment = fragment;
        this.keys = keys;
    }

    @Override
    public void onClick(DialogInterface d, int choice) {
        // For each, find in original list,
        // check or uncheck, accordingly
        List<EditSessionActivityFragment.LinkedDiscovery> updatedList =
                new ArrayList<EditSessionActivityFragment.LinkedDiscovery>();

        // keys must be at least as long as checkedItems. Only the first entry with a matching name
        // is updated. For keys A and B with checks true and false, A is set true and listed, while
        // B is set false and left out; the list follows keys order.
        for (int i = 0; i < fragment.checkedItems.length; i++) {
            for (Map.Entry<EditSessionActivityFragment.LinkedDiscovery, Boolean> entry : fragment.linkedSelection.entrySet()) {
                if (entry.getKey().discoveryName
                        .equals(keys[i])) {

                    entry.setValue(fragment.checkedItems[i]);

                    if (fragment.checkedItems[i]) {
                        updatedList.add(entry.getKey());
                    }
                    break;
                }
            }
        }

        // Refresh.
        EditSessionActivityFragment.refreshLinkedDiscoveries(fragment, updatedList);

        // Hide if empty.
        EditSessionActivityFragment.updateLinkedLabelVisibility(fragment);

        // Set has edited.
        fragment.dirty = true;
    }
}
