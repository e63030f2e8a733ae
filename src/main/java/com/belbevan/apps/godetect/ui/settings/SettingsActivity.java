package com.belbevan.apps.godetect.ui.settings;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.belbevan.apps.godetect.R;
import com.belbevan.apps.godetect.ui.preferences.SettingsFragment;

import f.f_2;

/**
 * Contains a preference fragment to allow the user to change settings
 */
public class SettingsActivity extends f_2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is set first so the content_settings container exists when the transaction
        // targets it.
        setContentView(R.layout.activity_settings);

        K().m(true);
        K().n(true);

        // display the preference fragment
        FragmentManager fm = G();
        FragmentTransaction trans = new androidx.fragment.app.a_2(fm);
        // A new SettingsFragment is placed on every onCreate call.
        trans.h(R.id.content_settings, new SettingsFragment());
        trans.d();
    }
}
