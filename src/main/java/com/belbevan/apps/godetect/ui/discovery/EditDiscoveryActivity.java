/*
 * Hosts an EditDiscoveryFragment in the fragment_container, passing it the place and coordinates
 * read from the launching intent. The activity also serves as the listener for the coordinates
 * dialog, the map location picker, the image picker and the color dialog. Each result is forwarded
 * to the edit fragment found through DiscoveryFragmentFinder at the moment it arrives, and is
 * dropped when none is found.
 */
package com.belbevan.apps.godetect.ui.discovery;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.belbevan.apps.godetect.R;

import app.DiscoveryFragmentFinder;
import app.ImagePickerFragment;
import data.Place;
import app.dialog.SelectColorDialogFragment;
import app.ui.map.MapEditLocationFragment;

public class EditDiscoveryActivity extends AppCompatActivity implements EditCoordinatesDialog.EditCoordinatesDialogListener, MapEditLocationFragment.MapDialogListener, ImagePickerFragment.ImagePickerListener, SelectColorDialogFragment.ColorSelectListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_discovery);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Only set up the fragment when the layout has a fragment_container
        if (findViewById(R.id.fragment_container) != null) {

            // Nothing to do when restored from a previous state
            if (savedInstanceState != null) {
                // The fragment manager restores the existing EditDiscoveryFragment, so adding
                // another here would put a second copy in the container.
                return;
            }

            // Get discovery object from Intent
            Intent intent = getIntent();
            Place discovery = null;
            if (intent != null) {
                // Same key that DiscoveriesFragment.openEditDiscovery uses to send the place.
                discovery = intent.getParcelableExtra("index_discovery");
            }
            // getDoubleExtra returns 0 when the extra is absent, so a launch that carries only a
            // place, as from the discoveries list, passes latitude 0 and longitude 0.
            double lat = intent.getDoubleExtra("discovery_lat", 0);
            double lng = intent.getDoubleExtra("discovery_lng", 0);

            // Create a new Fragment to be placed in the activity layout
            EditDiscoveryFragment firstFragment = new EditDiscoveryFragment();

            // Pass the Intent's data to the fragment as arguments
            Bundle extras = new Bundle();
            // Without a place the fragment receives only the two coordinate arguments.
            if (discovery != null) {
                extras.putParcelable("EDIT_DISCOVERY_FRAGMENTITEM", discovery);
            }
            extras.putDouble("EDIT_DISCOVERY_FRAGMENTLAT", lat);
            extras.putDouble("EDIT_DISCOVERY_FRAGMENTLNG", lng);
            firstFragment.setArguments(extras);

            // Add the fragment to the container
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.fragment_container, firstFragment);
            // commit schedules the transaction rather than running it at once.
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onCoordinatesEdited(DialogFragment dialog, double latitude, double longitude) {
        // Coordinates typed into the dialog go to setLocation, while map, image, document and
        // color results go to the fragment's handler of the same name.
        EditDiscoveryFragment editFragment = DiscoveryFragmentFinder.findEditDiscoveryFragment(this);
        if (editFragment != null) {
            editFragment.setLocation(latitude, longitude);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves exactly like Back; returning true marks it as handled.
        onBackPressed();
        return true;
    }

    @Override
    public void onLocationSelected(MapEditLocationFragment dialog, double latitude, double longitude) {
        EditDiscoveryFragment editFragment = DiscoveryFragmentFinder.findEditDiscoveryFragment(this);
        if (editFragment != null) {
            editFragment.onLocationSelected(dialog, latitude, longitude);
        }
    }

    @Override
    public void onImageCaptured(ImagePickerFragment dialog, Uri uri, String imagePath, int imageIndex) {
        EditDiscoveryFragment editFragment = DiscoveryFragmentFinder.findEditDiscoveryFragment(this);
        if (editFragment != null) {
            editFragment.onImageCaptured(dialog, uri, imagePath, imageIndex);
        }
    }

    @Override
    public void onImagePicked(ImagePickerFragment dialog, Uri uri, int imageIndex) {
        EditDiscoveryFragment editFragment = DiscoveryFragmentFinder.findEditDiscoveryFragment(this);
        if (editFragment != null) {
            editFragment.onImagePicked(dialog, uri, imageIndex);
        }
    }

    @Override
    public void onDocumentPicked(ImagePickerFragment dialog, Uri uri, int imageIndex) {
        EditDiscoveryFragment editFragment = DiscoveryFragmentFinder.findEditDiscoveryFragment(this);
        if (editFragment != null) {
            editFragment.onDocumentPicked(dialog, uri, imageIndex);
        }
    }

    @Override
    public void onColorSelected(DialogFragment dialog, String color) {
        EditDiscoveryFragment editFragment = DiscoveryFragmentFinder.findEditDiscoveryFragment(this);
        if (editFragment != null) {
            editFragment.onColorSelected(dialog, color);
        }
    }

    /**
     * Cancelling any of these dialogs leaves the edit fragment unchanged.
     */
    @Override
    public void onSelectionCancelled(DialogFragment dialog) {
        // No action
    }
}
