package com.belbevan.apps.godetect;

import androidx.lifecycle.Observer;

import data.Note;

import java.util.List;

/**
 * Keeps the main screen's metal count, which the add action checks against the pack limit.
 */
public final class MetalCountObserver implements Observer<List<Note>> {

    public final MainActivity activity;

    public MetalCountObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(List<Note> metals) {
        activity.metalCount = metals.size();
    }
}
