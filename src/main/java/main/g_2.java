package main;

import androidx.lifecycle.Observer;

import com.belbevan.apps.godetect.MainActivity;

import java.util.List;

import data.Note;

/**
 * Keeps the main screen's metal count, which the add action checks against the pack limit.
 */
public final class g_2 implements Observer<List<Note>> {

    public final MainActivity activity;

    public g_2(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(List<Note> metals) {
        activity.metalCount = metals.size();
    }
}
