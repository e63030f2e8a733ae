/*
 * Shows a hybrid map for one track and lets the user start and stop GPS recording through a bound
 * LocationUpdatesService, tinting a signal icon and drawing saved fixes as they arrive by local
 * broadcast. Starting a recording goes through fine and then, on Android 11 and later, background
 * location permission, followed by a location settings check; the choice made in the colour dialog
 * then asks the service for updates. onStart picks or reuses a session number and binds the
 * service, and onStop unbinds it, while onResume and onPause register and drop the broadcast
 * receiver. Camera idle events add and remove circles for discoveries and markers for track
 * points, so overlays outside the visible region are dropped. The colour, session number and track
 * survive recreation through the saved instance state.
 */
package com.belbevan.apps.godetect.ui.traces;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.room.RoomSQLiteQuery;

import com.belbevan.apps.godetect.R;
import com.belbevan.apps.godetect.ui.discovery.EditDiscoveryActivity;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.OnMapsSdkInitializedCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.skydoves.balloon.ArrowOrientation;
import com.skydoves.balloon.ArrowPositionRules;
import com.skydoves.balloon.Balloon;
import com.skydoves.balloon.BalloonAnimation;

import app.ColorHelper;
import app.MapOverlays;
import app.billing.PurchaseState;
import app.dao.GpsPointDaoImpl;
import app.dao.GpsPointListQuery;
import app.dialog.SelectColorDialogFragment;
import app.glide.GlideRequests;
import app.map.TrackMarkerData;
import app.traces.callbacks.LocationPreferences;
import app.traces.callbacks.MapTracesListener;
import app.traces.callbacks.ResolutionErrorHandler;
import app.traces.callbacks.TraceListListener;
import app.traces.callbacks.TraceRefreshListener;
import app.ui.map.MarkerInfoAdapter;
import data.Place;
import data.Route;
import data.Sample;
import data.repo.DiscoveryRepository;
import data.repo.GpsRepository;
import data.repo.Result;
import data.repo.ResultCallback;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class TraceActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener,
        OnMapReadyCallback, SelectColorDialogFragment.ColorSelectListener, GoogleMap.OnCameraIdleListener, OnMapsSdkInitializedCallback {

    /**
     * Bundle keys are prefixed with the class's simple name so they cannot clash with keys the
     * framework or fragments write into the same saved state.
     */
    public static final String KEY_SELECTED_COLOR = TraceActivity.class.getSimpleName() + "KEY_SELECTED_COLOR";
    public static final String KEY_SELECTED_TRACK_SESSION_UUID = TraceActivity.class.getSimpleName() + "KEY_SELECTED_TRACK_SESSION_UUID";
    public static final String KEY_SELECTED_TRACK = TraceActivity.class.getSimpleName() + "KEY_SELECTED_TRACK";

    /**
     * Set from the fine and background permission checks in onMapReady, the permission callbacks
     * and requestLocationUpdates; showSelectColorDialog opens the dialog only while this is true.
     */
    public boolean hasLocationAccess;
    /**
     * Colour int parsed from the hex string chosen in the colour dialog; saved fixes are drawn
     * with it.
     */
    public int selectedColor;
    /**
     * Session number passed to the service: 0 means none has been chosen, otherwise it lies in
     * 1..100000 (see onStart). The remove button resets it to 0 so the next onStart draws a fresh
     * one.
     */
    public int trackSessionUuid;

    public Route currentTrack;

    public ActivityResultLauncher<Intent> discoveryLauncher;

    public GoogleMap map;
    public DiscoveryRepository discoveryRepository;

    public Button requestUpdatesButton;
    public Button removeUpdatesButton;

    public ImageView gpsSignalIcon;
    public ImageView gpsInfoIcon;

    public GpsRepository gpsRepository;
    /**
     * Set and cleared only by serviceConnection, so it is null until binding completes; every use
     * checks for null.
     */
    public LocationUpdatesService locationService = null;
    public boolean serviceBound = false;
    public TraceActivity.LocationReceiver locationReceiver;
    public List<Place> gpsPoints = new ArrayList<>();
    /**
     * polylines is keyed by Place.rowId and markers by Sample.id; both only hold overlays
     * currently on the map.
     */
    public Map<Long, Marker> discoveryMarkers = new HashMap<>();
    /**
     * Circles for discoveries, keyed by Sample.id; onCameraIdle keeps only those inside the
     * visible region and drops all of them at zoom 16 or below.
     */
    public final Map<Long, Circle> pointCircles = new HashMap<>();
    public final List<Polyline> polylines = new ArrayList<>();
    public final List<Sample> discoveries = new ArrayList<>();

    // Monitors the state of the connection to the service.
    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast holds only for a service in this process returning its LocalBinder.
            LocationUpdatesService.LocalBinder binder = (LocationUpdatesService.LocalBinder) service;
            locationService = binder.getService();
            serviceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            locationService = null;
            serviceBound = false;
        }
    };

    /**
     * registerForActivityResult must run before the activity reaches STARTED, so the launcher is
     * registered here when the activity is constructed.
     */
    public TraceActivity() {
        final ActivityResultContract<Intent, ActivityResult> contract = new ActivityResultContracts.StartActivityForResult();
        final ActivityResultCallback<ActivityResult> contractCallback = activityResult -> {
            final int resultCode = activityResult.getResultCode();
            // The result code is not checked: whenever a session is active and a track is loaded,
            // returning from the discovery screen shows the auto-pause notice, since the add
            // button stopped updates before launching it.
            if (trackSessionUuid > 0 && currentTrack != null) {
                Toast.makeText(TraceActivity.this, R.string.activity_trace_discovery_add_auto_pause, Toast.LENGTH_LONG).show();
            }
        };
        discoveryLauncher = registerForActivityResult(contract, contractCallback);
    }

    @Override
    public void onCameraIdle() {
        // Copied to a local so the null check and the later calls all use the same map instance.
        final GoogleMap curMap = map;
        if(curMap != null) {
            final LatLngBounds bounds = curMap.getProjection().getVisibleRegion().latLngBounds;
            float zoom = curMap.getCameraPosition().zoom;
            // Zoom 16 or below removes every discovery circle; at 16.5, for example, the else
            // branch adds circles for the samples in view and removes those that left it.
            if(zoom <= 16) {
                for(Map.Entry<Long, Circle> entry : pointCircles.entrySet()) {
                    final Circle m = entry.getValue();
                    try {
                        // Removal goes through the circle's delegate; its checked RemoteException
                        // is rethrown as the Maps SDK's unchecked RuntimeRemoteException.
                        m.delegate.remove();
                    } catch (RemoteException e) {
                        throw new RuntimeRemoteException(e);
                    }
                }
                // Cleared after the loop, not during it, so iterating the entry set does not fail
                // with a concurrent modification.
                pointCircles.clear();
            } else {
                for(Sample sample : discoveries) {
                    if(bounds.contains(new LatLng(sample.latitude, sample.longitude))) {
                        // Overlays are keyed by sample id, so two samples sharing an
                        // id get only one overlay, and a sample already shown is not added
                        // again.
                        if(pointCircles.get(sample.id) == null) {
                            final CircleOptions c = MapOverlays.buildCircleOptions(sample.latitude, sample.longitude, sample.color);
                            final Circle circle = curMap.addCircle(c);
                            final TrackMarkerData trackMarkerData = new TrackMarkerData(sample.id, sample.latitude,
                                    sample.longitude, "trace");
                            // attach the discovery data to the map overlay
                            try {
                                // The tag carries the sample's id and position with the label
                                // "trace", wrapped in an ObjectWrapper for the delegate.
                                circle.delegate.setTag(new ObjectWrapper<>(trackMarkerData));
                            } catch (RemoteException e) {
                                throw new RuntimeRemoteException(e);
                            }
                            pointCircles.put(sample.id, circle);
                        }
                    } else {
                        final Circle m = pointCircles.get(sample.id);
                        if(m != null) {
                            try {
                                m.delegate.remove();
                            } catch (RemoteException e) {
                                throw new RuntimeRemoteException(e);
                            }
                            pointCircles.remove(sample.id);
                        }
                    }
                }
            }
        }
        // Runs at every zoom level, so track point markers are refreshed even when the discovery
        // circles were just removed.
        updatePolylines();
    }

    /**
     * Update the value/state of the buttons.
     * @param requestingLocationUpdates Status of the location updates.
     */
    public final void updateButtonState(boolean requestingLocationUpdates) {
        // Recording enables only the stop button and idle enables only the start button, so the
        // two are never enabled at once.
        if (requestingLocationUpdates) {
            requestUpdatesButton.setEnabled(false);
            removeUpdatesButton.setEnabled(true);
        } else {
            requestUpdatesButton.setEnabled(true);
            removeUpdatesButton.setEnabled(false);
            // Clearing the tint returns the signal icon to its untinted look once recording stops.
            gpsSignalIcon.setImageTintList(null);
        }
    }

    /**
     * Adds or removes the track overlays according to the visible map bounds.
     */
    public final void updatePolylines() {
        final GoogleMap curMap = map;
        // Returns with no change when the map is not ready yet or no track points have been
        // loaded.
        if(curMap != null && gpsPoints.size() > 0) {
            final LatLngBounds bounds = curMap.getProjection().getVisibleRegion().latLngBounds;
            final Map<Place, MarkerOptions> markersToCreate = new HashMap<>();
            for(Place point : gpsPoints) {
                // Points without coordinates are skipped entirely, so a marker they already have
                // is neither added nor removed here.
                if(point.hasCoordinates()) { // TODO filter zoom
                    // discoveryMarkers is keyed by Place.rowId; a point already carrying a marker
                    // is not added twice.
                    final Marker marker = discoveryMarkers.get(point.rowId);
                    LatLng gpsPoint = new LatLng(point.latitude, point.longitude);

                    if(bounds.contains(gpsPoint)) {
                        if(marker == null) {
                            final MarkerOptions markerOptions = MapOverlays.buildMarkerOptions(point);
                            // A point for which MapOverlays returns null options gets no marker.
                            if(markerOptions != null) {
                                markersToCreate.put(point, markerOptions);
                            }
                        }
                    } else {
                        if(marker != null) {
                            marker.remove();
                            discoveryMarkers.remove(point.rowId);
                        }
                    }
                }
            }

            // Markers are added after the scan, one per collected point, and tagged with the Place
            // so the info window adapter can read it.
            for(Map.Entry<Place, MarkerOptions> entry : markersToCreate.entrySet()) {
                final Marker marker = curMap.addMarker(entry.getValue());
                marker.setTag(entry.getKey());
                discoveryMarkers.put(entry.getKey().rowId, marker);
            }
            markersToCreate.clear();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.map = googleMap;
        // Hybrid shows satellite imagery with road and place labels.
        googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        final MarkerInfoAdapter markerInfoAdapter = new MarkerInfoAdapter(this, (GlideRequests) com.bumptech.glide.Glide.with(this), false);
        map.setInfoWindowAdapter(markerInfoAdapter);
        MapOverlays.configureMap(map, false);

        googleMap.setOnCameraIdleListener(this);

        this.hasLocationAccess = hasPermission(Manifest.permission.ACCESS_FINE_LOCATION);
        if (this.hasLocationAccess) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { // enable on maps
                // On Android 11 and later background location is checked here as well.
                this.hasLocationAccess = hasPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
            }
            this.hasLocationAccess = true;
        }

        if(map != null && hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            // setMyLocationEnabled requires fine location at runtime, so the blue-dot layer is
            // only touched once that permission is held.
            map.setMyLocationEnabled(this.hasLocationAccess);
        }

        // Needs both the repository from onCreate and a loaded track; without either no points are
        // observed.
        if(this.gpsRepository != null && this.currentTrack != null) {
            final long trackId = this.currentTrack.id;
            final GpsPointDaoImpl dao = (GpsPointDaoImpl) this.gpsRepository.dao;
            // observe the points of the current track
            final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                    "SELECT * FROM gps_point WHERE gps_track_id = ? ORDER BY creation_date", 1);
            // The track's id is bound to the single placeholder.
            query.bindLong(1, trackId);
            // Room's invalidation tracker reruns the query whenever the gps_point table changes,
            // so the MapTracesListener receives an updated list for every inserted point while the
            // activity is at least started.
            dao.database.getInvalidationTracker().createLiveData(new String[]{"gps_point"}, false, new GpsPointListQuery(dao, query))
                    .observe(this, new MapTracesListener(this));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        locationReceiver = new LocationReceiver();

        this.setContentView(R.layout.activity_trace);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Only when the stored flag says recording is already on are permissions requested at
        // start: fine location first, or on Android 11 and later the background dialog when fine
        // is already held.
        if(LocationPreferences.isRequestingLocationUpdates(this)) {
            if(!hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                requestLocationPermission();
            } else {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    requestBackgroundLocationPermission(6699);
                }
            }
        }

        // Restored values come first; a track from the launching intent then replaces the restored
        // one.
        if (savedInstanceState != null) {
            this.selectedColor = savedInstanceState.getInt(KEY_SELECTED_COLOR);
            this.trackSessionUuid = savedInstanceState.getInt(KEY_SELECTED_TRACK_SESSION_UUID);
            this.currentTrack = savedInstanceState.getParcelable(KEY_SELECTED_TRACK);
        }

        this.gpsRepository = GpsRepository.getInstance(this.getApplication());
        this.discoveryRepository = DiscoveryRepository.getInstance(this.getApplication());

        final Intent mIntent = getIntent();
        if(mIntent != null) {
            // getParcelableExtra returns null when the extra is absent, so currentTrack becomes
            // null in that case.
            this.currentTrack = mIntent.getParcelableExtra("track_object");
        }

        // Without a track the recording flag is cleared and the activity finishes; the rest of
        // onCreate still runs, but a finish from onCreate skips onStart, onResume and onPause.
        if(currentTrack == null) {
            LocationPreferences.setRequestingLocationUpdates(this, false);
            finish();
        } else {
            setTitle(getResources().getString(R.string.activity_edit_track_title_edit) + " (" + this.currentTrack.label + ")");
        }

        // The LATEST renderer is asked for; onMapsSdkInitialized receives the renderer actually in
        // use.
        MapsInitializer.initialize(this.getApplicationContext(), MapsInitializer.Renderer.LATEST, this);

        // getMapAsync calls onMapReady once the map is ready, which sets map.
        if (this.map == null) {
            final SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.trace_map);
            mapFragment.getMapAsync(this);
        }

        if(discoveryRepository != null) {
            // Discoveries are observed with this activity as lifecycle owner, so updates stop when
            // it is destroyed.
            discoveryRepository.discoveries.observe(this, new TraceListListener(this));
        }
    }

    @Override
    public void onPause() {
        // Unregister the location receiver from the local broadcasts.
        final LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
        final LocationReceiver receiver = this.locationReceiver;
        // Mirrors the registration in onResume, so broadcasts reach the receiver only while the
        // activity is in the foreground.
        manager.unregisterReceiver(receiver);
        super.onPause();
    }

    /**
     * Callback for location permission requests, display information if necessary.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 66 is the fine location request and 6699 the background request; other codes are
        // ignored.
        switch (requestCode) {
            case 66:
            case 6699:
                // An empty result array, as when the request is interrupted, matches neither
                // branch and changes nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if(requestCode == 66) {
                        // After fine location is granted on Android 11 and later, the background
                        // step follows; hasLocationAccess stays false until that step leads to
                        // requestLocationUpdates.
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            this.hasLocationAccess = false;
                            requestBackgroundLocationPermission(6699);
                            return;
                        }
                    }
                    // Reached for a background grant, or for a fine grant below Android 11 where
                    // no background step is needed.
                    requestLocationUpdates();
                } else if (grantResults.length > 0) {
                    this.hasLocationAccess = false;
                    updateButtonState(false);
                    final View rootLayout = findViewById(R.id.activity_trace_layout);
                    // The message depends on which permission was refused: 66 explains fine
                    // location, 6699 background location.
                    final int msgCode = requestCode == 66 ?
                            R.string.activity_trace_permission_denied_explanation:
                            R.string.activity_trace_permission_background_explanation;
                    Snackbar snackbar = Snackbar.make(rootLayout, rootLayout.getResources().getText(msgCode), Snackbar.LENGTH_INDEFINITE)
                            .setAction(R.string.action_settings, view -> {
                                final Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                // The settings screen opened is the app details page for this
                                // package name, where the user can grant the permission by hand.
                                final Uri uri = Uri.fromParts("package", "com.belbevan.apps.godetect", null);
                                intent.setData(uri);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                TraceActivity.this.startActivity(intent);
                            });
                    View snackbarView = snackbar.getView();
                    final TextView textView = snackbarView.findViewById(R.id.snackbar_text);
                    // Seven lines let the longer explanation show in full instead of being cut
                    // off.
                    textView.setMaxLines(7);
                    snackbar.show();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Register the location receiver for the local broadcasts.
        final LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
        final LocationReceiver receiver = this.locationReceiver;
        final IntentFilter filter = new IntentFilter(LocationUpdatesService.ACTION_BROADCAST);
        // Only intents with the service's broadcast action reach the receiver.
        manager.registerReceiver(receiver, filter);
    }

    @Override
    public void onStart() {
        super.onStart();
        PreferenceManager.getDefaultSharedPreferences(this).
                registerOnSharedPreferenceChangeListener(this);

        // Views and click listeners are looked up and set again on every start.
        requestUpdatesButton = findViewById(R.id.trace_request_location_updates_button);
        removeUpdatesButton = findViewById(R.id.trace_remove_location_updates_button);
        gpsSignalIcon = findViewById(R.id.trace_gps_signal_icon);
        gpsInfoIcon = findViewById(R.id.trace_gps_info_icon);

        Button addDiscoveryButton = findViewById(R.id.trace_add_discovery_button);
        addDiscoveryButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if(locationService != null) {
                    // Location updates are stopped before the limit check, so recording pauses
                    // even when the limit blocks the discovery screen.
                    locationService.removeLocationUpdates();
                }
                int maxPoints = PurchaseState.getInstance().getPackLimit();

                // The limit compares against the loaded track points; with a pack limit of 50, the
                // 50th point already blocks adding another discovery.
                if(gpsPoints.size() >= maxPoints) {
                    if(getApplicationContext() != null) {
                        Toast.makeText(getApplicationContext(), R.string.purchase_limit_reach, Toast.LENGTH_LONG).show();
                    }
                } else {
                    Intent intent = new Intent(TraceActivity.this, EditDiscoveryActivity.class);
                    // The result comes back to the callback registered in the constructor.
                    discoveryLauncher.launch(intent, null);
                }
            }
        });

        gpsInfoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getApplicationContext() != null) {
                    final Balloon.Builder balloonBuilder = new Balloon.Builder(TraceActivity.this.getApplicationContext());
                    balloonBuilder.setArrowSize(10);
                    balloonBuilder.setArrowOrientation(ArrowOrientation.TOP);
                    balloonBuilder.setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR);
                    balloonBuilder.setArrowPosition(0.5f);
                    balloonBuilder.setTextSize(15f);
                    balloonBuilder.setCornerRadius(4.0f);
                    balloonBuilder.setText(TraceActivity.this.getResources().getString(R.string.activity_trace_info_tooltip));
                    final Context applicationContext = TraceActivity.this.getApplicationContext();
                    balloonBuilder.setTextColor(ContextCompat.getColor(applicationContext, R.color.colorWhite));
                    balloonBuilder.setTextIsHtml(false);
                    balloonBuilder.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
                    balloonBuilder.setBalloonAnimation(BalloonAnimation.FADE);
                    balloonBuilder.setWidthRatio(0.75f);
                    balloonBuilder.setPadding(6);
                    balloonBuilder.setMarginRight(16);
                    final Balloon balloon = balloonBuilder.build();
                    balloon.showAlignBottom(gpsInfoIcon);
                }
            }
        });



        this.requestUpdatesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TraceActivity.this.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    // With fine location held, Android 11 and later go through the background
                    // step, which itself calls requestLocationUpdates once that permission is
                    // held.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        TraceActivity.this.requestBackgroundLocationPermission(6699);
                    } else {
                        TraceActivity.this.requestLocationUpdates();
                    }
                } else {
                    TraceActivity.this.requestLocationPermission();
                }
            }
        });

        this.removeUpdatesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackSessionUuid = 0;
                if(locationService != null) {
                    locationService.removeLocationUpdates();
                }
            }
        });

        // Restore the state of the buttons when the activity (re)launches.
        this.updateButtonState(LocationPreferences.isRequestingLocationUpdates(this));

        // Bind to the service.
        final Intent serviceIntent = new Intent(this, LocationUpdatesService.class);
        final long trackId = this.currentTrack != null ? this.currentTrack.id : 0;
        serviceIntent.putExtra(LocationUpdatesService.EXTRA_TRACK_ID, trackId);
        // A new session number is drawn from 1..100000; nextInt(100000) gives 0..99999 and the +1
        // keeps it away from 0, which means no session.
        if(trackSessionUuid == 0) { // create new uuid, check that the uuid not already used for track
            this.trackSessionUuid = new Random().nextInt(100000) + 1;
            if(this.gpsRepository != null) {
                ResultCallback<Boolean> callback = new ResultCallback<Boolean>() {
                    @Override
                    public void onResult(Result<Boolean> result) {
                        // A false value binds the service with this session number, true finishes
                        // the activity; a result that is not Success does nothing, so the service
                        // is not bound.
                        if(result instanceof Result.Success) {
                            final Boolean rdt = ((Result.Success<Boolean>) result).value;
                            if(!rdt) {
                                serviceIntent.putExtra(LocationUpdatesService.EXTRA_SESSION_UUID,
                                        TraceActivity.this.trackSessionUuid);
                                TraceActivity.this.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
                            } else {
                                TraceActivity.this.finish();
                            }
                        }
                    }
                };
                // The task is given the track id and session number and reports back through the
                // callback above; binding waits for that answer.
                GpsRepository.PointCountTask task = new GpsRepository.PointCountTask(this.gpsRepository.dao,
                        trackId, this.trackSessionUuid,
                        callback);
                task.execute();
            }
        } else {
            serviceIntent.putExtra(LocationUpdatesService.EXTRA_SESSION_UUID,
                    trackSessionUuid);
            // An existing session number, as after recreation, is reused and the service is bound
            // at once.
            bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    public void onStop() {
        // serviceBound is set only once the connection is made, so unbindService is skipped while
        // a bind from onStart is still pending.
        if (serviceBound) {
            // Unbind from the service.
            unbindService(serviceConnection);
            serviceBound = false;
        }
        PreferenceManager.getDefaultSharedPreferences(this)
                .unregisterOnSharedPreferenceChangeListener(this);
        super.onStop();
    }

    @Override
    public void onColorSelected(DialogFragment host, String colorHex) {
        try{
            // Color.parseColor throws on an invalid hex string; the catch then skips both saving
            // the preference and starting updates.
            this.selectedColor = Color.parseColor("#" + colorHex);
            // commit writes the preference synchronously before updates are requested.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString(getString(R.string.preferences_gps_track_color_key),
                    colorHex).commit();
            if(this.locationService != null) {
                // Updates start only if the service is already bound; track id 0 stands for no
                // track.
                this.locationService.requestLocationUpdates(this.currentTrack != null ? this.currentTrack.id : 0,
                        this.trackSessionUuid, this.currentTrack);
            }
        } catch(Exception e) {
        }
    }

    @Override
    public void onSelectionCancelled(DialogFragment host) {
        // Cancelling the colour choice stops any updates the service is running.
        if(this.locationService != null) {
            this.locationService.removeLocationUpdates();
        }
    }

    public final boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    @TargetApi(Build.VERSION_CODES.R)
    public final void requestBackgroundLocationPermission(final int permissionCode) {
        // With background location already held, the dialog is skipped and updates are requested
        // at once.
        if((hasPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION))) {
            requestLocationUpdates();
        } else {
            AlertDialog leaveApp = new AlertDialog.Builder(this)
                    .setTitle(R.string.activity_trace_permission_background_title)
                    .setMessage(R.string.activity_trace_permission_background_explanation)
                    .setPositiveButton(R.string.generic_message_ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            String[] permissions = {Manifest.permission.ACCESS_BACKGROUND_LOCATION};
                            // The answer arrives in onRequestPermissionsResult under
                            // permissionCode; cancelling the dialog sends no request, so no
                            // callback follows.
                            requestPermissions(permissions, permissionCode);
                        }
                    })
                    .setNegativeButton(R.string.generic_message_cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
            leaveApp.show();
        }
    }

    public final void requestLocationPermission() {
        // A rationale is needed when the user has refused before without blocking further
        // requests; the snackbar then waits for the user before asking again.
        final boolean shouldProvideRationale =
                shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION);

        if (shouldProvideRationale) {
            View rootLayout = findViewById(R.id.activity_trace_layout);
            Snackbar snackbar = Snackbar.make(rootLayout,
                    rootLayout.getResources().getText(R.string.activity_trace_permission_rationale),
                    Snackbar.LENGTH_INDEFINITE);

            snackbar.setAction(R.string.menu_settings, view -> {
                // Request permission. It's possible this can be auto answered if device policy
                // sets the permission in a given state or the user denied the request
                // previously and ticked the 'Don't ask again' checkbox.
                ActivityCompat.requestPermissions(TraceActivity.this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        66);
            });
            snackbar.show();
        } else {
            // Request permission. It's possible this can be auto answered if device policy
            // sets the permission in a given state or the user denied the request
            // previously and ticked the 'Don't ask again' checkbox.
            ActivityCompat.requestPermissions(TraceActivity.this,
                    new String[] {
                            Manifest.permission.ACCESS_FINE_LOCATION
                    },
                    66);
        }
    }

    @SuppressWarnings("MissingPermission")
    public final void requestLocationUpdates() {
        // Set before the settings check, so showSelectColorDialog can open once the settings
        // succeed.
        this.hasLocationAccess = true;
        if(map != null && hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            map.setMyLocationEnabled(this.hasLocationAccess);
        }
        LocationRequest request = LocationRequest.create();
        // Fixes are asked for every 10 seconds, but accepted as often as every 5 seconds, at high
        // accuracy.
        request.setInterval(10000L);
        request.setFastestInterval(5000L);
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        ArrayList<LocationRequest> mLocationRequests = new ArrayList<>();
        mLocationRequests.add(request);

        // The settings client checks whether the device's location settings can satisfy this
        // request.
        LocationSettingsRequest locationSettingsRequest = new LocationSettingsRequest(mLocationRequests, true, false, null);
        SettingsClient client = new SettingsClient(this);
        Task locationSettingsResponseTask =
                client.checkLocationSettings(locationSettingsRequest);

        // Both listeners are tied to this activity and are removed when it stops.
        locationSettingsResponseTask.addOnSuccessListener(TraceActivity.this,
                new TraceRefreshListener(TraceActivity.this));
        locationSettingsResponseTask.addOnFailureListener(TraceActivity.this,
                new ResolutionErrorHandler(this));
    }

    /** Location is on: the track colour is asked for, and recording starts once it is chosen. */
    public final void refreshTraces() {
        showSelectColorDialog();
    }

    public final void showSelectColorDialog() {
        // Not shown while recording is already on, so a running session is not restarted.
        if(this.hasLocationAccess && !LocationPreferences.isRequestingLocationUpdates(this)) {
            final String colorStr = ColorHelper.getSavedColor(this);
            SelectColorDialogFragment dialog = new SelectColorDialogFragment();
            Bundle args = new Bundle();
            // The saved colour, when present, preselects the dialog's choice.
            if (colorStr != null) {
                args.putString(SelectColorDialogFragment.selectedColorKey, colorStr);
            }
            dialog.setArguments(args);
            final FragmentManager fragmentManager = getSupportFragmentManager();
            dialog.show(fragmentManager, "SELECT_COLOR_DIALOG_FRAGMENT");
        }
    }

    @Override
    public void onMapsSdkInitialized(MapsInitializer.Renderer renderer) {
        // Neither renderer needs extra setup; the callback only reports which one was chosen.
        switch (renderer) {
            case LATEST:
                break;
            case LEGACY:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 12 with RESULT_OK reopens the colour dialog; any other result goes
        // only to the superclass.
        if (requestCode == 12 && resultCode == RESULT_OK) {
            showSelectColorDialog();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // A disabled start button means recording is on, so Up shows a notice and stays; true is
        // returned either way so the default Up handling does not run.
        if(requestUpdatesButton != null && !requestUpdatesButton.isEnabled()) {
            if(this.getApplicationContext() != null) {
                Toast.makeText(getApplicationContext(), R.string.activity_trace_notification_recording_in_progress, Toast.LENGTH_LONG).show();
            }
        } else {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_SELECTED_COLOR, this.selectedColor);
        outState.putInt(KEY_SELECTED_TRACK_SESSION_UUID, this.trackSessionUuid);
        // Track is written only when loaded; onCreate reads a missing key as null.
        if(this.currentTrack != null) {
            outState.putParcelable(KEY_SELECTED_TRACK, currentTrack);
        }
    }

    /**
     * Listens for changes in SharedPreferences.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Update the buttons state depending on whether location updates are being requested.
        if (key.equals("requesting_location_updates")) {
            // The flag is read with default false, so a removed entry shows the idle button state.
            updateButtonState(sharedPreferences.getBoolean("requesting_location_updates", false));
        }
    }

    /**
     * Receiver for broadcasts sent by {@link LocationUpdatesService}.
     */
    public class LocationReceiver extends BroadcastReceiver {
        /**
         * Counts saved fixes; the camera moves when it is 0 or a multiple of 10.
         */
        public int cameraUpdateCounter;
        /**
         * Counts every received fix, saved or not, to throttle the signal icon tint.
         */
        public int updateCounter;

        @Override
        public void onReceive(Context context, Intent intent) {
            Location location = intent.getParcelableExtra(
                    LocationUpdatesService.EXTRA_LOCATION);
            boolean shouldSave = intent.getBooleanExtra(LocationUpdatesService.EXTRA_SHOULD_SAVE, false);

            if (location != null) {
                updateCounter++;
                // The tint changes on every third fix (3rd, 6th, 9th...), and only once the icon
                // has been found in onStart.
                if(gpsSignalIcon != null && updateCounter % 3 == 0) { // if gps signal widget available update color
                    final int colorId;
                    final float gpsRange = location.getAccuracy();
                    // Accuracy is the estimated error in metres: 30 gives bad, 20 medium, and 15
                    // or less good because 15 is not above 15.
                    if(gpsRange > 25) {
                        colorId = R.color.colorGPSBad;
                    } else if(gpsRange <= 25 && gpsRange > 15) {
                        colorId = R.color.colorGPSMedium;
                    } else {
                        colorId = R.color.colorGPSGood;
                    }

                    if(colorId != -1) {
                        gpsSignalIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(TraceActivity.this, colorId)));
                    }
                }

                // Only fixes flagged for saving are drawn and can move the camera; the others only
                // affect the signal icon.
                if(shouldSave) {
                    if(map != null) {
                        // Each saved fix becomes a circle in the chosen colour; it is not stored
                        // in pointCircles, so camera idle handling never removes it.
                        final CircleOptions options = MapOverlays.buildCircleOptions(location.getLatitude(), location.getLongitude(), selectedColor);
                        map.addCircle(options);
                    }

                    final String dateStr = DateFormat.getTimeInstance().format(new Date());

                    GoogleMap curMap = TraceActivity.this.map;
                    if(curMap != null) {
                        // The camera follows the 1st, 11th, 21st... saved fix (counter 0, 10, 20),
                        // zooming to level 20 on its position.
                        if(cameraUpdateCounter == 0 || cameraUpdateCounter % 10 == 0){ // update track position every 10 saved locations
                            LatLng pos = new LatLng(location.getLatitude(), location.getLongitude());
                            curMap.animateCamera(CameraUpdateFactory.newLatLngZoom(pos, 20.0F));
                        }
                    }
                    // Incremented even when the map is not ready, so the 10-fix cadence continues
                    // from the number of saved fixes.
                    cameraUpdateCounter++;
                }
            }
        }
    }
}
