/*
 * Narrows the adapter's rows to notes whose label contains the query. An empty query keeps the
 * full list; otherwise allMetals is scanned into a new list. The chosen list then replaces
 * displayedMetals and the adapter redraws.
 */
package com.belbevan.apps.godetect.ui.metal;

import android.widget.Filter;

import app.StringUtils;

import data.Note;

import java.util.ArrayList;
import java.util.List;

/**
 * Android's Filter runs performFiltering off the UI thread and publishResults on it.
 * displayedMetals is assigned only in publishResults.
 */
public class MetalFilter extends Filter {
    private final MetalAdapter adapter;

    @Override
    public Filter.FilterResults performFiltering(final CharSequence filterString) {
        final String query = filterString.toString();
        List<Note> shown;

        if (query.isEmpty()) {
            // The same list object as allMetals is shown, not a copy, so clearing the search
            // restores every note.
            shown = adapter.allMetals;
        } else {
            final List<Note> filteredList = new ArrayList<>();
            for (final Note row : adapter.allMetals) {
                // Match label
                if (StringUtils.containsText(row.label, query)) {
                    filteredList.add(row);
                }
            }

            shown = filteredList;
        }

        final Filter.FilterResults filterResults = new Filter.FilterResults();
        filterResults.values = shown;
        return filterResults;
    }

    @Override
    public void publishResults(final CharSequence constraint, final Filter.FilterResults results) {
        adapter.displayedMetals = (List<Note>) results.values;
        adapter.notifyDataSetChanged();
    }

    public MetalFilter(MetalAdapter adapter) {
        this.adapter = adapter;
    }

}
