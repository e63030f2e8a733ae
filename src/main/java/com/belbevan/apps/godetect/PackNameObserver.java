package com.belbevan.apps.godetect;

import androidx.lifecycle.Observer;


/**
 * Shows the name of the packs bought in the drawer header.
 */
public final class PackNameObserver implements Observer<String> {

    public final MainActivity activity;

    public PackNameObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(String packName) {
        activity.packNameView.setText(packName);
    }
}
