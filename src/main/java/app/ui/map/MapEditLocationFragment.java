/*
 * Shows a dialog with a hybrid map where the user picks a location for the Place passed in the
 * arguments. The location comes from the device's current position, from a marker dropped at the
 * camera center, or from dragging that marker. The chosen coordinates live in the nullable
 * latitude and longitude fields. They are filled from saved state first, then from the Place in
 * onMapReady, and from a location fix only while they are still unset. Marker placements in
 * updateMarker and drags in onMarkerDragEnd report the result to the host activity through
 * MapDialogListener. onResume starts periodic fused location updates once permission is granted
 * and onStop removes them, while a broadcast receiver tracks whether location providers are on and
 * toggles the button that turns them on.
 */
package app.ui.map;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.belbevan.apps.godetect.R;
import com.bumptech.glide.Glide;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.OnMapsSdkInitializedCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.gms.tasks.CompleteListenerEntry;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.TaskImpl;

import app.ColorHelper;
import app.LocationHelper;
import app.MapOverlays;
import data.Place;
import taskapi.LocationTask;
import tasks.OnCompleteListener;

import java.util.concurrent.Executor;

public class MapEditLocationFragment extends DialogFragment
        implements OnMapReadyCallback, GoogleMap.OnMarkerDragListener, OnMapsSdkInitializedCallback {

    /**
     * Bundle keys: KEY_ITEM names the Place argument read in onCreateView, and the other three
     * hold state written in onSaveInstanceState and read back in onCreateView.
     */
    public static String KEY_LATITUDE = "MAP_DIALOG_FRAGMENTKEY_LATITUDE";
    public static String KEY_LONGITUDE = "MAP_DIALOG_FRAGMENTKEY_LONGITUDE";
    public static String KEY_ITEM = "MAP_DIALOG_FRAGMENTKEY_ITEM";
    public static String KEY_IS_GPS = "MAP_DIALOG_FRAGMENTKEY_IS_GPS";

    /**
     * Both null means no location has been chosen yet. updateMarker unboxes both values, so it may
     * only run once both are set.
     */
    public Double latitude;
    public Double longitude;

    public ImageButton addButton;
    public ImageButton onButton;
    public TextView coordinatesView;
    public GoogleMap map;
    /**
     * The Place being edited, taken from the arguments; its title, display color and initial
     * coordinates feed the marker, and it becomes the marker's tag.
     */
    public Place item;
    /**
     * Used only for the one-shot last-known location in requestCurrentLocation; created in
     * onCreateView.
     */
    public FusedLocationProviderClient fusedClient;
    /**
     * Set true by checkLocationPermission or by a granted permission result; nothing in this class
     * sets it back to false.
     */
    public boolean hasLocationPermission = false;
    /**
     * True once a location provider is known to be on. It is set by the provider receiver, the
     * settings prompt, the on button or saved state; until one of those fires it stays false and
     * location is treated as off.
     */
    public boolean gpsEnabled = false;
    /**
     * The last fix applied through setLocation; cleared when the map finds no permission.
     */
    public Location lastLocation;
    /**
     * Rebuilt on each resume when Play Services is available and used for the periodic updates;
     * stays null otherwise.
     */
    public FusedLocationProviderClient locationClient;
    /**
     * The only marker this fragment places; each update removes it and adds a new one rather than
     * moving it.
     */
    public Marker selectedMarker;
    /**
     * The host activity, cast in onAttach; receives every selected position.
     */
    public MapDialogListener listener;

    /**
     * This is registered in onResume and unregistered in onPause. Either the gps or the network
     * provider counts as enabled, so gpsEnabled can be true with only network location on.
     */
    public BroadcastReceiver providerReceiver =
            new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    final String action = intent.getAction();
                    if (LocationManager.PROVIDERS_CHANGED_ACTION.equals(action)) {
                        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                        boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                        boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                        gpsEnabled = isGPSEnabled || isNetworkEnabled;
                        updateOnButtonVisibility();
                        // The warning toast is skipped when the fragment has no context.
                        if (!gpsEnabled && getContext() != null) {
                            Toast
                                    .makeText(getContext(), R.string.message_location_error_gps_off, Toast.LENGTH_LONG)
                                    .show();
                        }
                    }
                }
            };

    public final LocationCallback locationCallback =
            new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    // Only the newest fix of a batch is used.
                    Location currentLocation = locationResult.getLastLocation();
                    if (currentLocation == null) {
                        return;
                    }
                    // Fixes fill in a location only while none is set, so periodic updates never
                    // overwrite the Place's coordinates, a dragged marker or a camera-center pick.
                    if (!hasCoordinates(MapEditLocationFragment.this)) {
                        // The my-location layer is refreshed first, since permission may have been
                        // granted after the map was set up.
                        updateMyLocationEnabled();
                        setLocation(MapEditLocationFragment.this, currentLocation);
                    }
                }
            };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement MapDialogListener; otherwise attaching fails with a
            // ClassCastException naming the activity.
            listener = (MapDialogListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + " must implement MapDialogListener");
        }
        // Asks for the latest map renderer; the renderer actually chosen arrives in
        // onMapsSdkInitialized.
        MapsInitializer.initialize(getContext(), MapsInitializer.Renderer.LATEST, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getContext() != null) {
            getContext().unregisterReceiver(providerReceiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getContext() != null) {
            getContext().registerReceiver(providerReceiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
        }
        // check if google play services is ok
        boolean googlePlayServicesAvailable = true;
        GoogleApiAvailability playServices = GoogleApiAvailability.INSTANCE;
        // Any result other than SUCCESS skips location updates for this resume; the install hint
        // is shown only for errors the user can resolve.
        int googlePlayServicesAvailabilityVal = playServices.isGooglePlayServicesAvailable(getContext());
        if (googlePlayServicesAvailabilityVal != ConnectionResult.SUCCESS) {
            if (playServices.isUserResolvableError(googlePlayServicesAvailabilityVal) && getContext() != null) {
                Toast.makeText(getContext(), "Please Install google play services to use this application", Toast.LENGTH_LONG).show();
            }
            googlePlayServicesAvailable = false;
        }
        // When Play Services is unavailable, locationClient stays null and no updates are
        // requested; onStop checks for that.
        if (googlePlayServicesAvailable) {
            Context context = getContext();
            // A new client is built on every resume, replacing the one from the previous resume.
            locationClient = new FusedLocationProviderClient(context);
            LocationRequest locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            // High accuracy with one update about every 15 seconds (15000 ms).
            locationRequest.setInterval(15000L);
            // Permission is checked before updates are requested, and they are requested only
            // once it is granted (the next resume after the prompt). Updates are delivered on the
            // calling thread's looper.
            checkLocationPermission();
            if (hasLocationPermission) {
                locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (locationClient != null) {
            // Updates started in onResume keep running between onPause and onStop and end here.
            locationClient.removeLocationUpdates(locationCallback);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_map_edit_location, container, false);
        // Cancel closes the dialog with no further callback; any location already reported to the
        // listener stays reported.
        ImageButton cancel = v.findViewById(R.id.btn_edit_location_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        onButton = v.findViewById(R.id.btn_edit_location_on);

        addButton = v.findViewById(R.id.btn_edit_location_add);
        coordinatesView = v.findViewById(R.id.tx_edit_location_coordinates);

        onButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only acts while providers are off. A positive settings check marks them on and
                // hides this button; a negative one leaves everything as it was.
                if (!gpsEnabled) {
                    new LocationHelper(MapEditLocationFragment.this).checkLocationSettings(new LocationHelper.LocationCheckListener() {
                        @Override
                        public void onResult(boolean onOk) {
                            if (onOk) {
                                gpsEnabled = true;
                                updateOnButtonVisibility();
                            }
                        }
                    });
                }
            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the current choice so requestLocation does not redraw the old position
                // and later fixes are allowed to set a new one.
                if (hasCoordinates(MapEditLocationFragment.this)) {
                    latitude = null;
                    longitude = null;
                }
                if (selectedMarker != null) {
                    selectedMarker.remove();
                }
                // false means that with providers off the marker is dropped at the camera center
                // instead of prompting; with providers on the last known location is fetched.
                requestLocation(false);
            }
        });

        // The KEY_ITEM Parcelable argument must be present, because onMapReady and updateMarker
        // read its fields without a null check.
        item = getArguments().getParcelable(KEY_ITEM);
        // Coordinates are restored only if they were saved, matching onSaveInstanceState, which
        // skips null values.
        if (savedInstanceState != null) {
            // coordinates are only saved when they were set
            if (savedInstanceState.containsKey(KEY_LATITUDE)) {
                latitude = savedInstanceState.getDouble(KEY_LATITUDE);
            }
            if (savedInstanceState.containsKey(KEY_LONGITUDE)) {
                longitude = savedInstanceState.getDouble(KEY_LONGITUDE);
            }
            // A missing key reads as false.
            gpsEnabled = savedInstanceState.getBoolean(KEY_IS_GPS);
        }
        Context context = getContext();
        fusedClient = new FusedLocationProviderClient(context);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentManager fragmentManager = getChildFragmentManager();
        // After recreation the child map fragment is found again by its tag, so a second map is
        // not added.
        SupportMapFragment mapFragment = (SupportMapFragment) fragmentManager.findFragmentByTag("MAP_DIALOG_FRAGMENT");
        if (mapFragment == null) {
            mapFragment = new SupportMapFragment();
            fragmentManager.beginTransaction().add(R.id.mapFragmentContainer, mapFragment, "MAP_DIALOG_FRAGMENT").commit();
            // Runs the add transaction at once instead of waiting for the next frame.
            fragmentManager.executePendingTransactions();
        }
        mapFragment.getMapAsync(this);
    }

    public final void checkLocationPermission() {
        // Checked against the application context. When not granted, a prompt is issued and
        // hasLocationPermission keeps its value until onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(getActivity().getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED) {
            hasLocationPermission = true;
        } else {
            // 66: fine location permission request
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 66);
        }
    }

    @Override
    public void onMapsSdkInitialized(MapsInitializer.Renderer renderer) {
        // No behavior here depends on which renderer was chosen.
        switch (renderer) {
            case LATEST:
                break;
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        // hybrid map type
        map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        // Zoom buttons are shown when the preference has never been set.
        boolean addZoomButtons =
                PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean(getResources().getString(
                        R.string.preferences_map_scale_enable_zoom_buttons_key), true);
        MapOverlays.configureMap(map, addZoomButtons);
        // add a google map listener for marker info window
        MarkerInfoAdapter mapInfoAdapter = new MarkerInfoAdapter(getActivity(), Glide.with(this), false);
        map.setInfoWindowAdapter(mapInfoAdapter);
        // The Place's coordinates are used only when saved state supplied neither value, so a
        // recreated dialog keeps the user's pick.
        if (latitude == null && longitude == null) {
            if (item.latitude != null && item.longitude != null) {
                latitude = item.latitude;
                longitude = item.longitude;
            }
        }
        // Order matters: permission must be known before the my-location layer is set and before
        // requestLocation, which looks for a device location only with permission.
        checkLocationPermission();
        updateMyLocationEnabled();
        // true allows a prompt to turn location on when providers are off.
        requestLocation(true);
        updateOnButtonVisibility();
        map.setOnMarkerDragListener(this);
    }

    /**
     * Redraws the marker for any existing coordinates. With permission it then fetches the last
     * known location if providers are on. With providers off and gpsCheckIfOff true it prompts,
     * when the automatic preference allows (default true). With providers off and gpsCheckIfOff
     * false it drops the marker at the camera center. Without permission only the redraw happens.
     */
    public final void requestLocation(boolean gpsCheckIfOff) {
        try {
            boolean hasCoordinates = latitude != null && longitude != null;
            if (hasCoordinates) {
                updateMarker();
            }

            if (hasLocationPermission) {
                if (gpsEnabled) {
                    requestCurrentLocation();
                } else {
                    if (gpsCheckIfOff) {
                        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
                        if (prefs.getBoolean(getResources().getString(R.string.preferences_gps_enable_automatic_key), true)) {
                            new LocationHelper(MapEditLocationFragment.this).checkLocationSettings(new LocationHelper.LocationCheckListener() {
                                @Override
                                public void onResult(boolean onOk) {
                                    if (onOk) {
                                        gpsEnabled = true;
                                        updateOnButtonVisibility();
                                    }
                                }
                            });
                        }
                    } else {
                        // The camera center replaces any previous coordinates.
                        LatLng latlng = map.getCameraPosition().target;
                        latitude = latlng.latitude;
                        longitude = latlng.longitude;
                        updateMarker();
                        updateCoordinatesText();
                    }
                }
            }
        } catch (SecurityException e) {
            // A location call refused at run time is logged and the method returns.
            Log.e("Exception: %s", e.getMessage());
        }
    }

    public static boolean hasCoordinates(MapEditLocationFragment fragment) {
        return fragment.latitude != null && fragment.longitude != null;
    }

    /**
     * Stores the given location and moves the marker to it.
     */
    public static void setLocation(MapEditLocationFragment fragment, Location location) {
        // A null location is ignored and leaves the fields untouched.
        if (location != null) {
            fragment.lastLocation = location;
            fragment.latitude = fragment.lastLocation.getLatitude();
            fragment.longitude = fragment.lastLocation.getLongitude();
            fragment.updateMarker();
        }
    }

    /**
     * Replaces the marker at the current coordinates, recenters the camera, refreshes the text and
     * reports the position; both coordinates must be non-null.
     */
    public final void updateMarker() {
        LatLng latlng = new LatLng(latitude, longitude);
        if (selectedMarker != null) {
            selectedMarker.remove();
        }
        MarkerOptions opt = new MarkerOptions();
        opt.position(latlng);
        // Falls back to a default title when the Place has none.
        opt.title = (item.title == null ?
                getResources().getString(R.string.fragment_edit_location_default_marker_title) : item.title);
        opt.icon = ColorHelper.getHueColor(ColorHelper.getDisplayName(item));
        selectedMarker = map.addMarker(opt);
        try {
            // Dragging is enabled through the marker's delegate; a remote failure surfaces as
            // RuntimeRemoteException.
            selectedMarker.delegate.setDraggable(true);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        // MarkerInfoAdapter reads this tag to build the info window; a Place with rowId 0 or less
        // shows the new-discovery text.
        selectedMarker.setTag(item);

        // Zooms to level 15 with animation when the view is wider than that; for example zoom 10
        // animates in to 15. At 15 or closer the camera only recenters and keeps the user's zoom.
        if (map.getCameraPosition().zoom < 15.0f) {
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(latlng, 15.0f));
        } else {
            map.moveCamera(CameraUpdateFactory.newLatLng(latlng));
        }
        updateCoordinatesText();
        // Every marker placement is reported to the listener.
        notifyLocationChanged();
    }

    /**
     * Takes the last known location once and handles the result on the main thread. A successful
     * non-null result is applied only if no coordinates are set by then; a failure or null result
     * shows a toast.
     */
    public final void requestCurrentLocation() {
        LocationTask task = fusedClient.getLastLocation();
        Activity activity = getActivity();
        OnCompleteListener completeListener = new OnCompleteListener() {
            @Override
            public void onComplete(LocationTask task) {
                if (task.isSuccessful() && task.getResult() != null) {
                    // Coordinates chosen while the task was running take precedence over its
                    // result.
                    if (!hasCoordinates(MapEditLocationFragment.this)) {
                        setLocation(MapEditLocationFragment.this, task.getResult());
                    }
                } else if (getContext() != null) {
                    Toast
                            .makeText(getContext(), R.string.message_location_error_cannot_get_location, Toast.LENGTH_SHORT)
                            .show();
                }
            }
        };
        // register the listener bound to the activity and deliver the result if already complete
        Executor executor = TaskExecutors.MAIN_THREAD;
        CompleteListenerEntry entry = new CompleteListenerEntry<>(executor, completeListener);
        task.listeners.add(entry);
        TaskImpl.ActivityListeners.forActivity(activity).register(entry);
        task.notifyIfComplete();
    }

    /**
     * Does nothing until onMapReady has set map. With permission it shows the my-location dot and
     * button; without it, it hides both and forgets lastLocation.
     */
    public final void updateMyLocationEnabled() {
        if (map == null) {
            return;
        }
        try {
            if (hasLocationPermission) {
                map.setMyLocationEnabled(true);
                UiSettings uiSettings = map.getUiSettings();
                try {
                    uiSettings.delegate.setMyLocationButtonEnabled(true);
                } catch (RemoteException e) {
                    throw new RuntimeRemoteException(e);
                }
            } else {
                map.setMyLocationEnabled(false);
                UiSettings uiSettings = map.getUiSettings();
                try {
                    uiSettings.delegate.setMyLocationButtonEnabled(false);
                } catch (RemoteException e) {
                    throw new RuntimeRemoteException(e);
                }
                lastLocation = null;
            }
        } catch (SecurityException e) {
            Log.e("Exception: %s", e.getMessage());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 66: fine location permission request
        if (requestCode == 66) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Only the map layer is refreshed here. Periodic updates begin on the next
                // onResume, and requestLocation is not run again.
                hasLocationPermission = true;
                updateMyLocationEnabled();
            }
        }
    }

    /**
     * Reports only complete coordinates; nothing is sent when either value is unset or no listener
     * is attached.
     */
    public final void notifyLocationChanged() {
        if (latitude != null && longitude != null) {
            if (listener != null) {
                listener.onLocationSelected(this, latitude, longitude);
            }
        }
    }

    @Override
    public void onMarkerDragStart(Marker marker) {
        // nothing to do here...
    }

    @Override
    public void onMarkerDragEnd(Marker marker) {
        // The dropped position becomes the choice. The marker already sits there, so it is not
        // rebuilt, and the camera is not moved.
        latitude = marker.getPosition().latitude;
        longitude = marker.getPosition().longitude;
        updateCoordinatesText();
        notifyLocationChanged();
    }

    @Override
    public void onMarkerDrag(Marker marker) {
        // nothing to do here...
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Null coordinates are left out so that restore can tell an unset value from 0.0.
        if (latitude != null) {
            savedInstanceState.putDouble(KEY_LATITUDE, latitude);
        }
        if (longitude != null) {
            savedInstanceState.putDouble(KEY_LONGITUDE, longitude);
        }
        savedInstanceState.putBoolean(KEY_IS_GPS, gpsEnabled);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the result of the location settings prompt. OK marks providers on, and cancel
        // keeps them off and shows a warning. Any other result returns without touching the
        // button.
        switch (requestCode) {
            // location settings request
            case 12:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        gpsEnabled = true;
                        break;
                    case Activity.RESULT_CANCELED:
                        if (getContext() != null) {
                            Toast.makeText(getContext(), R.string.message_location_error_gps_off, Toast.LENGTH_LONG).show();
                        }
                        break;
                    default:
                        return;
                }
                updateOnButtonVisibility();
                break;
        }
    }

    /**
     * The button is visible only while providers are off; it is null before onCreateView.
     */
    public final void updateOnButtonVisibility() {
        if (onButton != null) {
            onButton.setVisibility(gpsEnabled ? View.GONE : View.VISIBLE);
        }
    }

    public final void updateCoordinatesText() {
        if (coordinatesView == null) {
            return;
        }
        // With incomplete coordinates the view keeps its previous text and visibility.
        if (latitude != null && longitude != null) {
            coordinatesView.setVisibility(View.VISIBLE);
            // For example 48.1 and 11.5 show as "48.1," followed by a line break, a tab and
            // "11.5".
            coordinatesView.setText(latitude + ", \n\t" + longitude);
        }
    }

    /**
     * Implemented by the host activity and checked in onAttach.
     */
    public interface MapDialogListener {
        void onLocationSelected(MapEditLocationFragment dialog, double latitude, double longitude);
    }
}
