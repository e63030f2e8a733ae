package com.belbevan.apps.godetect;

import androidx.lifecycle.Observer;

import data.Place;

import java.util.List;

/**
 * Keeps the main screen's discovery count, which the add action checks against the pack limit.
 */
public final class DiscoveryCountObserver implements Observer<List<Place>> {

    public final MainActivity activity;

    public DiscoveryCountObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(List<Place> places) {
        activity.discoveryCount = places.size();
    }
}
