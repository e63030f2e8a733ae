/*
 * Puts RecoverToolPagerAdapter's pages in a view pager and mirrors them in a tab strip. Unlike the
 * editor screens, it sets up no toolbar or up arrow.
 */
package com.belbevan.apps.godetect.ui.tool;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import app.recover.RecoverToolPagerAdapter;

import com.belbevan.apps.godetect.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Backup and restore of the database: a Save and a Restore tab.
 */
public class RecoverToolActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recover_tool);
        ViewPager viewPager = findViewById(R.id.view_pager);
        // The adapter gets this activity and its support fragment manager, so the pages live as
        // this activity's fragments.
        viewPager.setAdapter(new RecoverToolPagerAdapter(this, getSupportFragmentManager()));
        TabLayout tabs = findViewById(R.id.tabs);
        // Tab labels come from the adapter's page titles.
        tabs.setupWithViewPager(viewPager);
    }
}
