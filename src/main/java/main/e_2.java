package main;

import androidx.lifecycle.Observer;

import com.belbevan.apps.godetect.MainActivity;

import java.util.List;

import data.TimedItem;

/**
 * Keeps the main screen's category count, which the add action checks against the pack limit.
 */
public final class e_2 implements Observer<List<TimedItem>> {

    public final MainActivity activity;

    public e_2(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(List<TimedItem> categories) {
        activity.categoryCount = categories.size();
    }
}
