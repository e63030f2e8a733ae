package main;

import androidx.lifecycle.Observer;

import com.belbevan.apps.godetect.MainActivity;

import java.util.List;

import data.Place;

/**
 * Keeps the main screen's discovery count, which the add action checks against the pack limit.
 */
public final class d_2 implements Observer<List<Place>> {

    public final MainActivity activity;

    public d_2(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(List<Place> places) {
        activity.discoveryCount = places.size();
    }
}
