package main;

import androidx.lifecycle.Observer;

import com.belbevan.apps.godetect.MainActivity;

import java.util.List;

import data.Trip;

/**
 * Keeps the main screen's session count, which the add action checks against the pack limit.
 */
public final class f_2 implements Observer<List<Trip>> {

    public final MainActivity activity;

    public f_2(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(List<Trip> sessions) {
        activity.sessionCount = sessions.size();
    }
}
