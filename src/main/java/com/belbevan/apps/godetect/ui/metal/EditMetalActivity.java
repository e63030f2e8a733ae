/*
 * Shows the metal editor layout under a toolbar with an up arrow, and makes that arrow act like
 * the back button.
 */
package com.belbevan.apps.godetect.ui.metal;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.belbevan.apps.godetect.R;

/**
 * Hosts EditMetalActivityFragment, which reads the extras isEdit, metal and index_metal from this
 * activity's intent.
 */
public class EditMetalActivity extends AppCompatActivity {

    @Override
    public boolean onSupportNavigateUp() {
        // Up goes through onBackPressed, so it returns to whichever screen started the editor
        // rather than to a fixed parent.
        onBackPressed();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_metal);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // getSupportActionBar is non-null here only because the toolbar was installed just above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }
}
