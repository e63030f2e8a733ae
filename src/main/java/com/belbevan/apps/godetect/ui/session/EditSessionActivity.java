/*
 * Shows the session editor layout under a toolbar whose up arrow behaves exactly like the back
 * button.
 */
package com.belbevan.apps.godetect.ui.session;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.belbevan.apps.godetect.R;

/**
 * Hosts EditSessionActivityFragment, which reads the extras isEdit_session, session and index_session
 * from this activity's intent.
 */
public class EditSessionActivity extends AppCompatActivity {

    @Override
    public boolean onSupportNavigateUp() {
        // Routing up through onBackPressed returns to the calling screen; returning true marks the
        // event as handled.
        onBackPressed();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_session);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // This must follow setSupportActionBar, or getSupportActionBar would return null.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }
}
