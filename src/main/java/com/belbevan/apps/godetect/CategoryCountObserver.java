package com.belbevan.apps.godetect;

import androidx.lifecycle.Observer;

import data.TimedItem;

import java.util.List;

/**
 * Keeps the main screen's category count, which the add action checks against the pack limit.
 */
public final class CategoryCountObserver implements Observer<List<TimedItem>> {

    public final MainActivity activity;

    public CategoryCountObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(List<TimedItem> categories) {
        activity.categoryCount = categories.size();
    }
}
