/*
 * Sets up a toolbar with an up arrow, fills a view pager from PurchasePagerAdapter, links the tab
 * strip to it, and selects the starting page.
 */
package com.belbevan.apps.godetect.ui.store;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.belbevan.apps.godetect.R;
import com.google.android.material.tabs.TabLayout;

import app.purchase.PurchasePagerAdapter;

/**
 * The store: a tab for each pack, opened on the tab that the INTENT_PARAMS_CURRENT_INDEX_PAGER
 * extra names.
 */
public class StoreActivity extends AppCompatActivity {

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves as back, returning to whichever screen opened the store.
        onBackPressed();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ViewPager viewPager = findViewById(R.id.storePager);
        viewPager.setAdapter(new PurchasePagerAdapter(getApplicationContext(), getSupportFragmentManager()));
        TabLayout tabs = findViewById(R.id.storeTabs);
        // The tabs take their titles from the adapter set on the line before.
        tabs.setupWithViewPager(viewPager);
        // Without the extra the store opens on the first page. setCurrentItem clamps an index past
        // the last page to the last page, so 5 with three packs shows the third.
        viewPager.setCurrentItem(getIntent().getIntExtra("INTENT_PARAMS_CURRENT_INDEX_PAGER", 0));
    }
}
