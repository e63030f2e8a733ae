package com.belbevan.apps.godetect;

import androidx.lifecycle.Observer;

import data.Trip;

import java.util.List;

/**
 * Keeps the main screen's session count, which the add action checks against the pack limit.
 */
public final class SessionCountObserver implements Observer<List<Trip>> {

    public final MainActivity activity;

    public SessionCountObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(List<Trip> sessions) {
        activity.sessionCount = sessions.size();
    }
}
