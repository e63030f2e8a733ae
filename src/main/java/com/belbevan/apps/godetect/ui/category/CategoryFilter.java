/*
 * Narrows the adapter's categories to those whose label contains the typed text, as decided by
 * StringUtils.containsText, and then swaps the result into the adapter's shown list.
 * performFiltering reads allItems and builds a new list; publishResults assigns it to items and
 * refreshes.
 */
package com.belbevan.apps.godetect.ui.category;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import app.StringUtils;
import data.TimedItem;

/**
 * Category filter - filter items by label
 */
public class CategoryFilter extends Filter {
    public final CategoryAdapter adapter;

    public CategoryFilter(CategoryAdapter adapter) {
        super();
        this.adapter = adapter;
    }


    @Override
    public FilterResults performFiltering(CharSequence constraint) {

        List<TimedItem> filteredList;

        // A null constraint would throw here.
        String filterPattern = constraint.toString();

        if (filterPattern.isEmpty()){
            // An empty pattern hands back the full list object itself, so items and allItems
            // become the same list, which removeItem relies on.
            filteredList = this.adapter.allItems;
        } else {
            filteredList = new ArrayList<>();
            for (TimedItem item : this.adapter.allItems) {
                if (StringUtils.containsText(item.label, filterPattern)) {
                    filteredList.add(item);
                }
            }
        }

        // The shown list is replaced only in publishResults, on the UI thread.
        FilterResults filterResults = new FilterResults();
        filterResults.values = filteredList;
        return filterResults;
    }

    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {
        this.adapter.items = (List<TimedItem>)results.values;
        this.adapter.notifyDataSetChanged();
    }
}
