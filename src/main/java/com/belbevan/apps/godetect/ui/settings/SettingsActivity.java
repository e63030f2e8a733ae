package com.belbevan.apps.godetect.ui.settings;

import android.os.Bundle;
import android.view.Menu;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.belbevan.apps.godetect.R;
import com.belbevan.apps.godetect.ui.preferences.SettingsFragment;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Contains a preference fragment to allow the user to change settings
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is set first so the content_settings container exists when the transaction
        // targets it.
        setContentView(R.layout.activity_settings);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // display the preference fragment
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction trans = fm.beginTransaction();
        // A new SettingsFragment is placed on every onCreate call.
        trans.replace(R.id.content_settings, new SettingsFragment());
        trans.commit();
    }

    /**
     * The settings screen hides the main menu's search, sort and filters, so the menu must hold
     * them; its add actions belong to the lists.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        menu.setGroupVisible(R.id.group_add, false);
        return super.onCreateOptionsMenu(menu);
    }
}
