/*
 * Hosts the category edit screen, with a toolbar whose up arrow acts like the back button. It also
 * receives colour choices from SelectColorDialogFragment and hands each one to the first
 * EditCategoryActivityFragment the fragment manager holds. A cancelled colour choice is ignored.
 */
package com.belbevan.apps.godetect.ui.category;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.belbevan.apps.godetect.R;

import app.dialog.SelectColorDialogFragment;

import java.util.Iterator;

public class EditCategoryActivity extends AppCompatActivity implements SelectColorDialogFragment.ColorSelectListener {

    @Override
    public boolean onSupportNavigateUp() {
        // Intercept default "back" and use default behaviour
        onBackPressed();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_category);

        // setup tool bar as support action bar
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    public void onSelectionCancelled(DialogFragment host) {
    }

    /**
     * The first matching fragment in the manager's list order gets the colour. If none is
     * attached, the selection is dropped.
     */
    @Override
    public void onColorSelected(DialogFragment host, String color) {
        // find the first attached edit fragment
        Iterator<Fragment> iterator = getSupportFragmentManager().getFragments().iterator();
        EditCategoryActivityFragment fragment;
        while (true) {
            if (!iterator.hasNext()) {
                fragment = null;
                break;
            }
            Fragment candidate = iterator.next();
            if (candidate instanceof EditCategoryActivityFragment) {
                fragment = (EditCategoryActivityFragment) candidate;
                break;
            }
        }
        if (fragment != null) {
            fragment.onColorSelected(host, color);
        }
    }
}
