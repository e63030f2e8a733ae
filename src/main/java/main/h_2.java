package main;

import androidx.lifecycle.Observer;

import com.belbevan.apps.godetect.MainActivity;

/**
 * Shows the name of the packs bought in the drawer header.
 */
public final class h_2 implements Observer<String> {

    public final MainActivity activity;

    public h_2(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(String packName) {
        activity.packNameView.setText(packName);
    }
}
