/*
 * Shows a map of discovery places and GPS tracks. Place markers are kept only for places that are
 * in view and match the selected category and the search text, and track polylines are drawn only
 * when the zoom is above 16. onCreateView reads the stored layer type, asks for the map and
 * observes the track summaries. onMapReady registers the listeners and the info window adapter,
 * restores the camera, and observes the categories and discoveries. Each time the camera settles,
 * onCameraIdle runs filterMarkers and then loadVisibleTrackPoints, whose reloadCallback decides
 * whether the single track marker in selectedMarker stays. The camera is saved to the
 * "mapCameraState" preferences in onPause and on search submit, and restoreCameraPosition reads it
 * back.
 */
package com.belbevan.apps.godetect.ui.home;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.belbevan.apps.godetect.MainActivity;
import com.belbevan.apps.godetect.R;
import com.belbevan.apps.godetect.ui.map.MapWrapperLayout;
import com.bumptech.glide.Glide;
import com.github.pengrad.mapscaleview.MapScaleView;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.OnMapsSdkInitializedCallback;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.internal.CameraMoveCanceledListenerBinder;
import com.google.android.gms.maps.internal.CameraMoveStartedListenerBinder;
import com.google.android.gms.maps.internal.IProjectionDelegate;
import com.google.android.gms.maps.internal.MapClickListenerBinder;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import app.MapOverlays;
import app.ParcelUtils;
import app.StringUtils;
import app.billing.PurchaseState;
import app.billing.PurchaseUtils;
import app.dialog.NewsDialogFragment;
import app.dialog.SelectCategoryDialogFragment;
import app.map.internal.CameraMoveListenerStub;
import app.map.internal.MapLongClickListenerStub;
import app.map.internal.MarkerClickListenerStub;
import app.map.internal.PolylineClickListenerStub;
import app.ui.map.EditTouchHelper;
import data.Place;
import data.Route;
import data.Sample;
import data.TimedItem;
import data.repo.DiscoveryRepository;
import data.repo.GpsRepository;
import data.repo.Result;
import data.repo.TrackRepository;
import dialog.multichoice.ListItem;
import dialog.multichoice.MultiChoiceDialog;
import home.TrackFilterViewModel;
import overlay.LineStyle;
import overlay.TrackTag;
import units.UnitHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

/**
 * The fragment is itself the listener for the map events. onMapReady registers some of these
 * callbacks through binder or stub wrappers on map.delegate and others through the public
 * GoogleMap setters.
 */
public class HomeFragment extends Fragment implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener, GoogleMap.OnMarkerDragListener, GoogleMap.OnCameraMoveCanceledListener, GoogleMap.OnCameraMoveListener, GoogleMap.OnCameraIdleListener,
        SelectCategoryDialogFragment.CategorySelectListener, MultiChoiceDialog.MultiChoiceDialogListener,
        GoogleMap.OnPolylineClickListener, GoogleMap.OnMapClickListener, GoogleMap.OnMapLongClickListener, OnMapsSdkInitializedCallback, NewsDialogFragment.NewsDialogListener {

    /**
     * These views belong to the info window layout inflated in onMapReady, not to the fragment
     * layout, and the info window adapter fills them for each Place marker.
     */
    public TextView categoryText;
    public TextView commentText;
    public TextView heightText;
    public ImageView infoImage;
    /**
     * The info window adapter sets its marker to the marker whose window is shown, and the
     * camera-move-started listener sets it back to null when the user drags the map.
     */
    public EditTouchHelper editTouchHelper;
    public TextView sumupText;
    /**
     * This stays null until onMapReady runs, so applyMapType, initMapIfNeeded,
     * restoreCameraPosition and the layers button all check it first.
     */
    public GoogleMap map;
    public MapScaleView scaleView;
    /**
     * onMapReady gives it the map and a vertical offset, and the info window adapter gives it the
     * current marker and the shared window view.
     */
    public MapWrapperLayout mapWrapper;
    public ImageView layersButton;
    /**
     * This holds the single track marker created by addTrackMarker, tagged with a TrackTag or a
     * Long track id, and kept apart from the place markers in markersById.
     */
    public Marker selectedMarker;
    /**
     * This is assigned only in onCreateOptionsMenu, so it can still be null when a discovery
     * update or a camera idle arrives first, and those callers pass null text in that case.
     */
    public EditText searchText;
    public TrackFilterViewModel viewModel;
    public TrackRepository trackRepository;
    public GpsRepository gpsRepository;
    public DiscoveryRepository discoveryRepository;
    /**
     * Together with lastLoadTime, this throttles loadVisibleTrackPoints: a call made while it is
     * true, or within 300 ms of lastLoadTime, skips the point query.
     */
    public boolean loading;
    public long lastLoadTime;
    /**
     * A single view object is reused for every Place marker's info window, so each field has to be
     * set or hidden again on every call.
     */
    public ViewGroup infoWindowView;
    public ImageButton editButton;
    public TextView nameText;
    public TextView dateText;

    /**
     * loadVisibleTrackPoints calls this with true only after a successful point query has redrawn
     * the polylines. Every other outcome calls it with false.
     */
    public interface ReloadCallback {
        void onReload(boolean recenter);
    }

    /**
     * With false the selected track marker is always removed. Example: the marker tag is Long 7.
     * With recenter true and selectedTrackIds [3, 7], the marker stays and its window is shown
     * again. With [3] it is removed.
     */
    public ReloadCallback reloadCallback = new ReloadCallback() {
        @Override
        public void onReload(boolean recenter) {
            if (recenter) {
                Long selectedTrackId = null;
                if (selectedMarker != null && selectedMarker.getTag() != null) {
                    if (selectedMarker.getTag() instanceof TrackTag) {
                        selectedTrackId = ((TrackTag) selectedMarker.getTag()).trackId;
                    } else if (selectedMarker.getTag() instanceof Long) {
                        selectedTrackId = (Long) selectedMarker.getTag();
                    }
                }
                // A marker without a tag, or with a tag of another type, gives no track id, so it
                // is left on the map untouched.
                if (selectedTrackId == null) {
                    return;
                }
                boolean selected = false;
                // The ids are compared with longValue() because == on two boxed Long objects
                // compares references and would miss equal ids outside the small cached range.
                for (Long trackId : selectedTrackIds) {
                    if (trackId.longValue() == selectedTrackId.longValue()) {
                        selected = true;
                        break;
                    }
                }
                // A marker whose track is still selected is kept and showInfoWindow() is called on
                // it. A marker whose track was deselected falls through and is cleared.
                if (selected) {
                    if (selectedMarker != null) {
                        selectedMarker.showInfoWindow();
                    }
                    return;
                }
            }
            clearSelectedMarker();
        }
    };
    /**
     * The launcher is registered in a field initializer, so it exists before the fragment is
     * started, as the Activity Result API requires. Result code 697 is accepted in the same way as
     * RESULT_OK.
     */
    public ActivityResultLauncher<Intent> discoveryLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback() {
        @Override
        public void onActivityResult(Object o) {
            ActivityResult result = (ActivityResult) o;
            int resultCode = result.getResultCode();
            if (resultCode == Activity.RESULT_OK || resultCode == 697) {
                result.getData().getBooleanExtra("result_discovery", false);
            }
        }
    });
    public Executor executor = Executors.newSingleThreadExecutor();
    /**
     * This holds one of the values returned by s.i_2's values method. onCreateView replaces the
     * default from the stored preference, and the layers dialog changes it.
     */
    public int mapLayerType = 1;
    /**
     * This is a copy of the latest category list. The category filter dialog receives it.
     */
    public final List<TimedItem> categories = new ArrayList<>();
    /**
     * This is the latest discovery list from the view model. filterMarkers walks it on every
     * camera idle and query change.
     */
    public final List<Place> discoveries = new ArrayList<>();
    /**
     * The key is Place.rowId, so each place has at most one marker. filterMarkers adds entries for
     * places it shows and removes entries for places that leave the view or stop matching.
     */
    public final Map<Long, Marker> markersById = new HashMap<>();
    /**
     * These are the polylines from the last point query. Each new result removes them from the map
     * before the new lines are added.
     */
    public final List<Polyline> overlays = new ArrayList<>();
    /**
     * This is a HashSet, so iteration order is unspecified. The track dialog sorts its items by
     * title, and the search fallback takes whichever matching track it meets first.
     */
    public final Set<Route> tracks = new HashSet<>();
    /**
     * Holds Route.id values, the track ids.
     */
    public List<Long> selectedTrackIds = new ArrayList<>();

    /**
     * Setting setHasOptionsMenu is required for onCreateOptionsMenu and onOptionsItemSelected to
     * run. MapsInitializer asks for the latest renderer and reports back through
     * onMapsSdkInitialized.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(true);
        MapsInitializer.initialize(getContext(), MapsInitializer.Renderer.LATEST, this);
    }

    /**
     * This runs once the SupportMapFragment has its map. From then on map is non-null, and the
     * saved camera is applied here, after the listeners are set, because restoreCameraPosition
     * does nothing while map is null.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        // This call is repeated here because applyMapType returns without effect while map is
        // still null, as it was in onCreateView.
        applyMapType();

        // визуализируем слои карты
        layersButton.setVisibility(View.VISIBLE);

        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String zoomButtonsKey = getResources().getString(R.string.preferences_map_scale_enable_zoom_buttons_key);
        boolean zoomButtons = defaultSharedPreferences.getBoolean(zoomButtonsKey, true);
        MapOverlays.setZoomButtonsEnabled(map, zoomButtons);

        // 59 dp is converted to pixels and rounded. At density 2.75 that is 59 × 2.75 + 0.5 =
        // 162.75, truncated to 162.
        float density = getContext().getResources().getDisplayMetrics().density;
        mapWrapper.map = map;
        mapWrapper.verticalOffset = (int) (59 * density + 0.5f);
        infoWindowView = (ViewGroup) getLayoutInflater()
                .inflate(R.layout.marker_info_window, null);
        editButton = infoWindowView.findViewById(R.id.markerInfoEdit);
        nameText = infoWindowView.findViewById(R.id.markerInfoWindowName);
        dateText = infoWindowView.findViewById(R.id.markerInfoWindowDate);
        categoryText = infoWindowView.findViewById(R.id.markerInfoWindowCategory);
        commentText = infoWindowView.findViewById(R.id.markerInfoWindowComment);
        heightText = infoWindowView.findViewById(R.id.markerInfoWindowHeight);
        infoImage = infoWindowView.findViewById(R.id.markerInfoImage);
        editTouchHelper = new EditTouchHelper(editButton,
                getResources().getDrawable(R.drawable.ic_edit, null),
                getResources().getDrawable(R.drawable.ic_edit, null)) {
            @Override
            public void onClicked() {
            }
        };
        editButton.setOnTouchListener(editTouchHelper);

        // For markers whose getInfoWindow returns null, the Maps API falls back to
        // getInfoContents. Because that also returns null, those markers get the default window
        // with their title.
        googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            // This is the marker the adapter last loaded an image for. It lives as long as this
            // adapter instance.
            private Marker lastMarker = null;

            @Override
            public View getInfoWindow(final Marker marker) {
                // Track markers carry a TrackTag or a Long tag, so they fall through to the
                // default window.
                if (!(marker.getTag() instanceof Place)) {
                    return null;
                }
                final Place place = (Place) marker.getTag();

                Projection projection = googleMap.getProjection();

                // The camera is centred on a point that is half the wrapper height minus 150 px
                // above the marker, so the marker ends up 150 px above the bottom edge. Example:
                // height 1600 and marker y 900 give 250. Centring on y 250 shifts the content down
                // by 550, so the marker moves to y 1450.
                Point clickPointOnScreen = projection.toScreenLocation(marker.getPosition());

                Point adjustedPointOnScreen = new Point(clickPointOnScreen.x,
                        clickPointOnScreen.y - mapWrapper.getHeight() / 2 + 150);

                // convert the screen coordinate back to latitude, longitude
                LatLng adjustedLatLng;
                try {
                    // The projection delegate is called directly with the point wrapped in an
                    // ObjectWrapper, and a RemoteException is rethrown unchecked.
                    adjustedLatLng = ((IProjectionDelegate) projection.delegate).fromScreenLocation(new ObjectWrapper<>(adjustedPointOnScreen));
                } catch (RemoteException e) {
                    throw new RuntimeRemoteException(e);
                }

                // The camera pans over 1000 ms with no completion callback. Because this move is
                // not a user gesture, the camera-move-started listener leaves the edit button
                // visible.
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(adjustedLatLng);
                try {
                    googleMap.delegate.animateCameraWithDurationAndCallback(cameraUpdate.getUpdate(), 1000, null);
                } catch (RemoteException e) {
                    throw new RuntimeRemoteException(e);
                }

                // Compares marker ids, so when this method runs again for the same marker, such as
                // after the image callbacks below call showInfoWindow(), the thumbnail is not
                // fetched a second time.
                boolean sameMarker = false;
                if (lastMarker != null) {
                    String lastMarkerId;
                    try {
                        lastMarkerId = lastMarker.delegate.getId();
                    } catch (RemoteException e) {
                        throw new RuntimeRemoteException(e);
                    }
                    String markerId;
                    try {
                        markerId = marker.delegate.getId();
                    } catch (RemoteException e) {
                        throw new RuntimeRemoteException(e);
                    }
                    sameMarker = lastMarkerId.equals(markerId);
                }

                if (!sameMarker) {
                    lastMarker = marker;

                    // Without an image, the view is hidden and reset to the placeholder, so a
                    // thumbnail from the previous marker does not show.
                    if (place.getFirstImageFile() == null) {
                        infoImage.setVisibility(View.GONE);
                        infoImage.setImageResource(R.drawable.ic_menu_slideshow);
                    } else {
                        // marker has images
                        // load first thumbnail
                        final String imagePath = place.getFirstImageFile();
                        // Both listener methods return false, so Glide still delivers the result
                        // to the image view. After the view changes, they call showInfoWindow
                        // again, because a shown window does not pick up changes to its views.
                        ParcelUtils.loadImage(imagePath,
                                Glide.with(getContext()), infoImage,
                                new com.bumptech.glide.request.RequestListener() {
                                    @Override
                                    public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, Object model, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
                                        // The toast is skipped when getContext() returns null; the image
                                        // view is still updated.
                                        if (getContext() != null) {
                                            Toast.makeText(getContext(), R.string.message_image_loading_error, Toast.LENGTH_SHORT).show();
                                        }
                                        infoImage.setVisibility(View.VISIBLE);
                                        infoImage.setImageResource(R.drawable.ic_image_not_found);
                                        if (marker != null && marker.isInfoWindowShown()) {
                                            // if marker is visible, trigger redraw
                                            marker.showInfoWindow();
                                        }
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Object resource, Object model, com.bumptech.glide.request.target.Target target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                                        Drawable drawable = (Drawable) resource;
                                        infoImage.setVisibility(View.VISIBLE);
                                        infoImage.setImageDrawable(drawable);
                                        if (marker != null && marker.isInfoWindowShown()) {
                                            // if marker is visible, trigger redraw
                                            marker.showInfoWindow();
                                        }
                                        return false;
                                    }
                                }, getContext());
                    }
                }

                // The edit button becomes visible for every Place marker, and the touch helper is
                // pointed at this marker.
                editTouchHelper.marker = marker;
                editButton.setVisibility(View.VISIBLE);

                // When rowId is not positive, the text views keep whatever the previous marker
                // wrote into the shared view.
                if (place != null && place.rowId > 0) {
                    // name
                    nameText.setText(place.title);

                    // date
                    String dateStr = StringUtils.formatDefaultDate(place.discoveryDate);
                    // Whether the date row is shown depends on formatDefaultDate returning
                    // non-empty text. The text displayed, however, comes from formatDate with
                    // DATE_TIME_FORMAT.
                    if (dateStr.length() > 0) {
                        // field: label
                        StringBuilder ss = new StringBuilder("<i>")
                                .append(getContext().getResources()
                                        .getString(R.string.activity_edit_discovery_field_date))
                                .append("</i>")
                                .append(" ")
                                .append(StringUtils.formatDate(StringUtils.DATE_TIME_FORMAT, place.discoveryDate));
                        dateText.setText(Html.fromHtml(ss.toString(), Html.FROM_HTML_MODE_LEGACY));
                        dateText.setVisibility(View.VISIBLE);
                    } else {
                        dateText.setVisibility(View.GONE);
                    }
                    // category
                    if (place.category != null) {
                        // field: label
                        StringBuilder ss = new StringBuilder("<i>")
                                .append(getContext().getResources().getString(R.string.activity_edit_discovery_label_category))
                                .append("</i>")
                                .append(" ")
                                .append(place.category.label);
                        categoryText.setText(Html.fromHtml(ss.toString(), Html.FROM_HTML_MODE_LEGACY));
                        categoryText.setVisibility(View.VISIBLE);
                    } else {
                        categoryText.setVisibility(View.GONE);
                    }
                    // height
                    if (place.height != null) {
                        // field: label
                        StringBuilder ss = new StringBuilder("<i>");
                        ss.append(getContext().getResources().getString(R.string.activity_edit_discovery_field_height));
                        ss.append("</i>");
                        ss.append(" ");
                        // The height unit is added only when the fragment still has a context, so
                        // a detached fragment shows the bare number.
                        String altitude = StringUtils.formatNumber(place.height.doubleValue());
                        ss.append(altitude);
                        // units
                        if (getContext() != null) {
                            ss.append(" ");
                            ss.append(UnitHelper.getHeightUnit(getContext()));
                        }
                        heightText.setText(Html.fromHtml(ss.toString(), Html.FROM_HTML_MODE_LEGACY));
                        heightText.setVisibility(View.VISIBLE);
                    } else {
                        heightText.setVisibility(View.GONE);
                    }
                    // comment
                    if (place.comment != null) {
                        // field: label
                        StringBuilder ss = new StringBuilder("<i>")
                                .append(getContext().getResources().getString(R.string.activity_edit_discovery_field_comment))
                                .append("</i>")
                                .append(" ")
                                .append(place.comment);
                        commentText.setText(Html.fromHtml(ss.toString(), Html.FROM_HTML_MODE_LEGACY));
                        commentText.setVisibility(View.VISIBLE);
                    } else {
                        commentText.setVisibility(View.GONE);
                    }
                }

                // The wrapper gets the marker and the shared view on every call, including calls
                // that only refresh an already open window.
                mapWrapper.marker = marker;
                mapWrapper.infoWindow = infoWindowView;
                return infoWindowView;
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });

        // Listener registrations below each wrap calls on map.delegate. A RemoteException is
        // rethrown unchecked as RuntimeRemoteException, never swallowed.
        GoogleMap.OnCameraMoveStartedListener cameraMoveStartedListener = reason -> {
            // Only user gestures hide the edit button. Camera moves started by code, such as the
            // pan in getInfoWindow, leave it visible.
            if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
                editTouchHelper.marker = null;
                editButton.setVisibility(View.GONE);
            }
        };
        try {
            map.delegate.setOnCameraMoveStartedListener(new CameraMoveStartedListenerBinder(cameraMoveStartedListener));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        try {
            map.delegate.setOnMapLongClickListener(new MapLongClickListenerStub(this));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        try {
            map.delegate.setOnMarkerClickListener(new MarkerClickListenerStub(this));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        // The drag and idle listeners use the public setters. The other listeners go through the
        // delegate.
        map.setOnMarkerDragListener(this);
        try {
            map.delegate.setOnCameraMoveListener(new CameraMoveListenerStub(this));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        map.setOnCameraIdleListener(this);
        try {
            map.delegate.setOnCameraMoveCanceledListener(new CameraMoveCanceledListenerBinder(this));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        try {
            map.delegate.setOnPolylineClickListener(new PolylineClickListenerStub(this));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        try {
            map.delegate.setOnMapClickListener(new MapClickListenerBinder(this));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }

        // POSITION
        restoreCameraPosition();
        // CURRENT LOCATION
        boolean displayCurrentLocation = PreferenceManager.getDefaultSharedPreferences(getActivity())
                .getBoolean(getResources().getString(R.string.preferences_map_display_current_location_key), false);

        // The current-location layer is off by default. It is enabled here only when the
        // permission has already been granted, and otherwise onRequestPermissionsResult enables
        // it.
        if (displayCurrentLocation) {
            int locationPermission = ContextCompat.checkSelfPermission(getActivity().getApplicationContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION);
            // Request code 66 must match the check in onRequestPermissionsResult,
            // which enables the location layer once the permission is granted.
            if (locationPermission == PackageManager.PERMISSION_GRANTED) {
                googleMap.setMyLocationEnabled(true);
            } else {
                // request permission
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 66);
            }
        }

        // The mediator forwards a single source into the categories field. It is observed with the
        // fragment as owner, not the view lifecycle owner.
        LiveData categoriesSource = viewModel.categoryRepository.categories;
        MediatorLiveData<List<TimedItem>> merger = new MediatorLiveData<>();
        merger.addSource(categoriesSource, merger::setValue);
        merger.observe(this, categoryList -> {
            if (categoryList == null) {
                return;
            }
            categories.clear();
            categories.addAll(categoryList);
        });
        // A non-empty list sets isSearch. filterMarkers only recenters when the search text is
        // also non-empty.
        viewModel.discoveries.observe(this, places -> {
            if (places == null) {
                return;
            }
            boolean foundMarker = false;
            if (places.size() > 0) {
                foundMarker = true;
            }
            discoveries.clear();
            discoveries.addAll(places);
            // Each discovery update rebuilds the markers against the current camera bounds.
            filterMarkers(searchText != null ? searchText.getText().toString() : null, foundMarker);
        });
    }

    /**
     * The saved position counts as absent when its latitude or longitude is exactly zero. The
     * camera keeps the saved target and zoom, while tilt and bearing are always set to zero.
     * Example: a saved position of 48.85, 2.35 at zoom 12 with tilt 30 moves the camera to 48.85,
     * 2.35 at zoom 12 with tilt 0.
     */
    public final void restoreCameraPosition() {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String lastLocationKey = getResources().getString(R.string.preferences_map_camera_position_last_find_key);
        defaultSharedPreferences.getBoolean(lastLocationKey, true);
        if (getContext() != null) {
            SharedPreferences prefs = getContext().getSharedPreferences("mapCameraState", Context.MODE_PRIVATE);
            // The coordinates were stored as floats, so they come back with float precision of
            // about seven significant digits.
            double latitude = prefs.getFloat("latitude", 0.0f);
            double longitude = prefs.getFloat("longitude", 0.0f);
            CameraPosition position = null;
            if (latitude != 0d && longitude != 0d) {
                LatLng target = new LatLng(latitude, longitude);
                float zoom = prefs.getFloat("zoom", 0.0f);
                float bearing = prefs.getFloat("bearing", 0.0f);
                float tilt = prefs.getFloat("tilt", 0.0f);
                position = new CameraPosition(target, zoom, tilt, bearing);
            }
            // Until onMapReady sets map, this method reads the preferences but does not move the
            // camera.
            if (position != null && map != null) {
                LatLng target = position.target;
                Preconditions.checkNotNull(target, "location must not be null.");
                float zoom = position.zoom;
                map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(target, zoom, 0.0f, 0.0f)));
            }
        }
    }

    /**
     * filterMarkers is passed false here so that it never moves the camera. A camera move from a
     * search would end in another idle event and another recentre. The zoom check in
     * loadVisibleTrackPoints then decides whether polylines are drawn.
     */
    @Override
    public void onCameraIdle() {
        CameraPosition position = map.getCameraPosition();

        if (scaleView != null) {
            scaleView.update(position.zoom, position.target.latitude);
        }

        // using local search, if enabled
        filterMarkers(searchText != null ? searchText.getText().toString() : null, false);

        loadVisibleTrackPoints(reloadCallback);
    }

    @Override
    public void onResume() {
        super.onResume();
        // initMapIfNeeded is called again here in case onMapReady has not yet run.
        initMapIfNeeded();
    }

    /**
     * The same keys are written in onQueryTextSubmit, and restoreCameraPosition reads the
     * coordinates and zoom back. Nothing is saved before the map is ready.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (getContext() != null) {
            SharedPreferences prefs = getContext().getSharedPreferences("mapCameraState", Context.MODE_PRIVATE);
            if (map != null) {
                SharedPreferences.Editor editor = prefs.edit();
                CameraPosition position = map.getCameraPosition();
                editor.putFloat("latitude", (float) position.target.latitude);
                editor.putFloat("longitude", (float) position.target.longitude);
                editor.putFloat("zoom", position.zoom);
                editor.putFloat("tilt", position.tilt);
                editor.putFloat("bearing", position.bearing);
                int mapType;
                try {
                    mapType = map.delegate.getMapType();
                } catch (RemoteException e) {
                    throw new RuntimeRemoteException(e);
                }
                editor.putInt("MAPTYPE", mapType);
                // commit() writes synchronously, so the values are stored before onPause returns.
                editor.commit();
            }
        }
    }

    @Override
    public void onMarkerDragEnd(Marker marker) {

    }

    @Override
    public void onMarkerDrag(Marker marker) {

    }

    @Override
    public void onMarkerDragStart(Marker marker) {

    }

    /**
     * The view model comes from the activity's ViewModelProvider, so it is shared with other
     * fragments that use the same activity scope.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                               Bundle savedInstanceState) {
        viewModel = new ViewModelProvider(getActivity()).get(TrackFilterViewModel.class);

        View root = inflater.inflate(R.layout.fragment_home, container, false);

        layersButton = root.findViewById(R.id.btn_layers);
        layersButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The layers dialog opens only after the map is ready, because applying a type
                // needs map.
                if (map != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(getResources().getString(R.string.map_layer_choice_title));
                    // Labels come from the string array by position. When the array is shorter
                    // than the list of types, the remaining labels come from s.i_2.d. Example:
                    // four types and three strings give the fourth label from s.i_2.d(types[3]).
                    int[] types = s.i_2.com$zhar$apps$godetect$ui$map$MapLayerTypeEnum$s$values();
                    String[] items = getResources().getStringArray(R.array.map_layer_array);

                    String[] labels = new String[s.i_2.com$zhar$apps$godetect$ui$map$MapLayerTypeEnum$s$values().length];
                    for (int i = 0; i < types.length; i++) {
                        if (items.length > i) {
                            labels[i] = items[i];
                        } else {
                            labels[i] = s.i_2.d(types[i]);
                        }
                    }

                    // The value of s.i_2.b for the current type is used as the checked row, while
                    // a tap selects types[item]. The two match only if that value equals the
                    // type's position in types.
                    builder.setSingleChoiceItems(labels, s.i_2.b(mapLayerType),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int item) {
                                    // A tap changes only the field. The preference is written and
                                    // the map is changed only when Apply is pressed.
                                    mapLayerType = types[item];
                                }
                            });
                    builder.setPositiveButton(R.string.generic_message_apply,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The value is stored in the activity's private preferences
                                    // under "map_layer_type", the same place the startup loop
                                    // below reads it from.
                                    SharedPreferences preferences = getActivity().getPreferences(Context.MODE_PRIVATE);
                                    preferences.edit().putInt(
                                            "map_layer_type", s.i_2.b(mapLayerType)).apply();
                                    // apply new map layer type
                                    applyMapType();
                                }
                            });
                    builder.setNegativeButton(R.string.generic_message_cancel,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }
        });
        // The stored value defaults to 0 and is matched by comparing it with s.i_2.b of each type.
        // A stored value that matches no type throws, which stops view creation.
        int mapLayerTypeVal = getActivity().getPreferences(Context.MODE_PRIVATE).getInt("map_layer_type", 0);
        boolean layerTypeFound = false;
        for (int type : s.i_2.com$zhar$apps$godetect$ui$map$MapLayerTypeEnum$s$values()) {
            if (s.i_2.b(type) == mapLayerTypeVal) {
                mapLayerType = type;
                layerTypeFound = true;
                break;
            }
        }
        if (!layerTypeFound) {
            throw new IllegalArgumentException("No MapLayerType ordinal for " + mapLayerTypeVal);
        }
        initMapIfNeeded();

        scaleView = root.findViewById(R.id.home_map_scale_view);
        mapWrapper = root.findViewById(R.id.map_relative_layout);

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        boolean kmValue = sharedPreferences.getBoolean(getResources().getString(R.string.preferences_map_scale_km_key), true);
        boolean milesValue = sharedPreferences.getBoolean(getResources().getString(R.string.preferences_map_scale_miles_key), true);
        // enable scale view, if needed
        if (!kmValue && !milesValue) {
            // Example: with km on and miles off, the view is first set to both units and then
            // narrowed to meters only.
            scaleView.setVisibility(View.GONE);
        } else {
            scaleView.setVisibility(View.VISIBLE);
            // Both units when both are enabled, otherwise the one that is.
            scaleView.metersAndMiles();
            if (!kmValue) {
                scaleView.milesOnly();
            }
            if (!milesValue) {
                scaleView.metersOnly();
            }

        }

        sumupText = root.findViewById(R.id.home_sumup);

        // Show the policy and news dialog, if needed
        if (getContext() != null) {
            Context context = getContext();
            // The news dialog appears while its flag is unset or true. When it is skipped, the
            // policy check runs at once. Otherwise it runs from the news dialog's button
            // callbacks.
            if (androidx.preference.PreferenceManager.getDefaultSharedPreferences(context)
                    .getBoolean(NewsDialogFragment.buildPreferenceKey(context,
                            R.string.preferences_news_should_display_key), true)) {
                NewsDialogFragment.newInstance(true, R.string.preferences_news_should_display_key,
                        R.string.generic_message_news, R.array.dialog_news_array)
                        .show(getParentFragmentManager(), "NEWS_DIALOG_FRAGMENT");
            } else {
                showPolicyDialog(null);
            }
        }

        // The repositories are singletons fetched with the application, so they outlive this
        // fragment.
        if (getActivity() != null) {
            gpsRepository = GpsRepository.getInstance(getActivity().getApplication());
            trackRepository = TrackRepository.getInstance(getActivity().getApplication());
            discoveryRepository = DiscoveryRepository.getInstance(getActivity().getApplication());
        }

        // The observer is tied to the view lifecycle, and every emission replaces the whole tracks
        // set.
        trackRepository.getTrackSummaries().observe(getViewLifecycleOwner(), trackList -> {
            HomeFragment.this.tracks.clear();
            if (trackList != null) {
                HomeFragment.this.tracks.addAll(trackList);
            }
            // savedInstanceState is captured by this lambda, so the first emission applies the ids
            // saved in onSaveInstanceState under "HOME_FRAGMENTKEY_TRACKS" and takes them out of
            // the bundle.
            if (savedInstanceState != null) {
                // The key is removed after the first read, so later emissions do not overwrite a
                // selection made since then.
                long[] trackIds = savedInstanceState.getLongArray("HOME_FRAGMENTKEY_TRACKS");
                savedInstanceState.remove("HOME_FRAGMENTKEY_TRACKS");
                if (trackIds != null) {
                    // This assigns a new list object. Callers that read the field, such as
                    // reloadCallback and loadVisibleTrackPoints, see the restored ids from the
                    // next call on.
                    HomeFragment.this.selectedTrackIds = Arrays.stream(trackIds)
                            .boxed()
                            .collect(Collectors.toList());
                }
            }
        });
        return root;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        // search_src_text is the id of the AppCompat SearchView's internal text field, found here
        // so that other methods can read and clear the query.
        searchText = searchView.findViewById(R.id.search_src_text);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Whitespace-only text counts as empty: the filter is cleared and the camera
                // returns to its saved position. Non-empty text is passed with isSearch true,
                // which lets filterMarkers recentre on a match.
                if (newText.trim().length() > 0) {
                    filterMarkers(newText, true);
                } else {
                    filterMarkers(null, true);
                    // restore latest known camera position
                    restoreCameraPosition();
                }
                return true;
            }

            // Saves the camera under the same keys as onPause before clearing the query and
            // collapsing the search view. It returns false.
            @Override
            public boolean onQueryTextSubmit(String query) {
                if (getContext() != null) {
                    SharedPreferences prefs = getContext().getSharedPreferences("mapCameraState", Context.MODE_PRIVATE);
                    if (map != null) {
                        SharedPreferences.Editor editor = prefs.edit();
                        CameraPosition position = map.getCameraPosition();
                        editor.putFloat("latitude", (float) position.target.latitude);
                        editor.putFloat("longitude", (float) position.target.longitude);
                        editor.putFloat("zoom", position.zoom);
                        editor.putFloat("tilt", position.tilt);
                        editor.putFloat("bearing", position.bearing);
                        int mapType;
                        try {
                            mapType = map.delegate.getMapType();
                        } catch (RemoteException e) {
                            throw new RuntimeRemoteException(e);
                        }
                        editor.putInt("MAPTYPE", mapType);
                        editor.commit();
                    }
                }
                // Clearing the text fires onQueryTextChange with an empty string, which calls
                // restoreCameraPosition. Because the camera was saved just above, that restore
                // lands on the current result, not an older position.
                searchText.setText("");
                searchView.setQuery("", false);
                searchView.onActionViewCollapsed();
                searchItem.collapseActionView();
                return false;
            }
        });
        searchItem.setVisible(true);
        searchView.setVisibility(View.VISIBLE);

        // FILTER BY CATEGORY
        menu.findItem(R.id.action_sort).setVisible(false);
        menu.findItem(R.id.action_filter_category).setVisible(true);
        menu.findItem(R.id.action_filter_tracks).setVisible(true);
        MainActivity.setupNewsAndHelpMenuItems(this, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_filter_category:
                // The dialog receives the category list and the current selection. Its choice
                // comes back through onCategorySelected.
                DialogFragment fragment = SelectCategoryDialogFragment.newInstance(categories, viewModel.getSelectedCategory());
                fragment.show(getParentFragmentManager(), "SELECT_CATEGORY_DIALOG_FRAGMENT");
                break;
            case R.id.action_filter_tracks:
                // The track dialog is built only when PurchaseState reports pathPurchased after
                // the purchase option has been shown.
                PurchaseUtils.showPathOption(requireActivity(), getContext());
                if (PurchaseState.getInstance().pathPurchased) {
                    PurchaseUtils.showPathOption(requireActivity(), getContext());
                    if (PurchaseState.getInstance().pathPurchased) {
                        // Each row is keyed by the track id, shows an icon when the track has a
                        // first point, and is checked when its id is in selectedTrackIds.
                        ArrayList<ListItem> items = new ArrayList<>();
                        for (Route track : tracks) {
                            StringBuilder title = new StringBuilder(track.label);
                            // The list key is the track id as a string. onItemsSelected
                            // parses it back with Long.parseLong.
                            ListItem listItem = new ListItem(String.valueOf(track.id), title.toString());
                            if (track.firstPoint != null) {
                                listItem.iconVisible = true;
                            }
                            if (selectedTrackIds != null) {
                                for (Long selectedTrack : selectedTrackIds) {
                                    if (selectedTrack != null) {
                                        if (selectedTrack.longValue() == track.id) {
                                            listItem.checked = true;
                                        }
                                    }
                                }
                            }
                            items.add(listItem);
                        }
                        // The rows are sorted by title because the tracks set has no defined
                        // order.
                        Collections.sort(items, (listItem, t1) -> listItem.title.compareTo(t1.title));
                        MultiChoiceDialog listDialog = new MultiChoiceDialog();
                        Bundle b = new Bundle();
                        b.putParcelableArrayList("MULTI_CHOICE_DIALOG_FRAGMENTKEY_ITEMS", items);
                        listDialog.setArguments(b);
                        listDialog.show(getParentFragmentManager(), "MULTI_CHOICE_DIALOG_FRAGMENT");
                    }
                }
                break;
            default:
                break;
        }
        // Returning false lets the normal menu handling continue for every item, including the two
        // handled here.
        return false;
    }

    @Override
    public void onCategorySelected(DialogFragment dialog, TimedItem item) {
        // The chosen category is stored in the view model's saved state under the class simple
        // name plus "sort_filter_category".
        viewModel.savedState.set(
                TrackFilterViewModel.class.getSimpleName() + "sort_filter_category",
                item);
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
            // The refilter passes null text, so even with isSearch true the camera does not move.
            filterMarkers(null, true);
        }
    }

    @Override
    public void onPositiveClicked(DialogFragment dialog, int requestCode) {
        showPolicyDialog(requestCode);
    }

    @Override
    public void onDoNotShowAgainClicked(DialogFragment dialog, int requestCode) {
        showPolicyDialog(requestCode);
    }

    /**
     * Example: when the policy dialog's own buttons call back with
     * R.string.generic_message_policy, the condition is false, so the policy dialog is not opened
     * a second time.
     */
    public final void showPolicyDialog(Integer requestCode) {
        // A null code comes from the direct call in onCreateView. R.string.generic_message_news is the
        // message id passed to the news dialog, which its click callbacks pass back as the request
        // code.
        if ((requestCode == null
                || requestCode == R.string.generic_message_news)) {
            if (getContext() != null) {
                Context c = getContext();
                // The policy dialog uses the same fragment tag as the news dialog and shows while
                // its own flag is unset or true.
                if (androidx.preference.PreferenceManager.getDefaultSharedPreferences(c)
                        .getBoolean(NewsDialogFragment.buildPreferenceKey(c,
                                R.string.preferences_policy_should_display_key), true)) {
                    NewsDialogFragment.newInstance(true,
                            R.string.preferences_policy_should_display_key,
                            R.string.generic_message_policy,
                            R.array.dialog_policy_array)
                            .show(getParentFragmentManager(), "NEWS_DIALOG_FRAGMENT");
                }
            }
        }
    }

    /**
     * When map is null this returns without effect, so onMapReady applies the type again once the
     * map exists.
     */
    public final void applyMapType() {
        if (map == null) {
            return;
        }
        // s.i_2.b values 0, 1 and 2 map to the hybrid, satellite and terrain map types. Any other
        // value leaves the map type unchanged.
        switch (s.i_2.b(mapLayerType)) {
            case 0:
                map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                break;
            case 1:
                map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                break;
            case 2:
                map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                break;
        }
    }

    /**
     * The count includes every matching place with coordinates, in view or not, but markers exist
     * only for matching places in view. Example: 10 discoveries, 4 of them in view with 3
     * matching, and 2 matching out of view, give 5 in the summary and 3 markers.
     */
    public final void filterMarkers(String text, boolean isSearch) {
        List<Place> markers = new ArrayList<>();
        int count = 0;
        // With no map or no discoveries, count stays 0 and the summary shows the no-discovery
        // text.
        if (map != null && discoveries.size() > 0) {
            LatLngBounds bounds = map.getProjection().getVisibleRegion().latLngBounds;
            // Markers to create are collected during the loop and added to the map after it.
            Map<Place, MarkerOptions> markersToAdd = new HashMap<>();
            for (Place marker : discoveries) {
                if (!marker.hasCoordinates()) {
                    continue;
                }
                // This test uses the visible bounds at the moment of the call, which is why every
                // camera idle runs the filter again.
                if (bounds.contains(new LatLng(marker.latitude, marker.longitude))) {
                    boolean matchesSearch = true;
                    // A category with id <= 0 applies no category filter. Each place's categoryId
                    // is compared with the category id.
                    if (viewModel.getSelectedCategory() != null && viewModel.getSelectedCategory().id > 0) {
                        if (marker.categoryId == null
                                || marker.categoryId != viewModel.getSelectedCategory().id) {
                            matchesSearch = false;
                        }
                    }
                    // The text test runs only for places that passed the category test, and it
                    // checks the title only.
                    if (text != null && text.length() > 0 && matchesSearch) {
                        matchesSearch = StringUtils.containsText(marker.title, text);
                    }
                    Marker existingMarker = markersById.get(marker.rowId);
                    if (matchesSearch) {
                        markers.add(marker);
                        count++;
                        if (existingMarker == null) {
                            MarkerOptions options = MapOverlays
                                    .buildMarkerOptions(marker);
                            if (options != null) {
                                markersToAdd.put(marker, options);
                            }
                        }
                    } else {
                        // A place in view that stops matching loses its marker.
                        if (existingMarker != null) {
                            existingMarker.remove();
                            markersById.remove(marker.rowId);
                        }
                    }
                } else {
                    // A place out of view always loses its marker, whether or not it matches, but
                    // it can still be counted below.
                    Marker existingMarker = markersById.get(marker.rowId);
                    if (existingMarker != null) {
                        existingMarker.remove();
                        markersById.remove(marker.rowId);
                    }
                    boolean matchesSearch = true;
                    if (viewModel.getSelectedCategory() != null && viewModel.getSelectedCategory().id > 0) {
                        if (marker.categoryId == null
                                || marker.categoryId != viewModel.getSelectedCategory().id) {
                            matchesSearch = false;
                        }
                    }
                    if (text != null && text.length() > 0 && matchesSearch) {
                        matchesSearch = StringUtils.containsText(marker.title, text);
                    }
                    if (matchesSearch) {
                        markers.add(marker);
                        count++;
                    }
                }
            }
            // Each new marker is tagged with its Place, which the info window adapter needs to
            // tell place markers from track markers.
            for (Map.Entry<Place, MarkerOptions> entry : markersToAdd.entrySet()) {
                Marker newMarker = map.addMarker(entry.getValue());
                newMarker.setTag(entry.getKey());
                markersById.put(entry.getKey().rowId, newMarker);
            }
            // The camera moves only for a search with non-empty text, and the target can be a
            // match outside the current view.
            if (isSearch && text != null && text.length() > 0) {
                // center the map on the most recent matching discovery
                Date lastDate = null;
                LatLng center = null;
                // The first place always sets center, and later places replace it only with a
                // strictly later date. Example: dates null, Jan, Mar, Feb. Null is taken first;
                // Jan replaces it because lastDate is still null; Mar replaces Jan; Feb does not.
                // The camera goes to the March place at zoom 14.
                for (Place marker : markers) {
                    Date markerDate = marker.discoveryDate;
                    if (lastDate != null) {
                        if (markerDate != null && markerDate.after(lastDate)) {
                            lastDate = markerDate;
                            center = new LatLng(marker.latitude, marker.longitude);
                        }
                    } else {
                        lastDate = markerDate;
                        center = new LatLng(marker.latitude, marker.longitude);
                    }
                }
                // center is null only when no place matched. In that case the camera goes to the
                // first selected track with a first point whose label contains the text.
                if (center == null) {
                    // none of the discoveries contained the search term
                    // fallback on tracks
                    for (Route track : tracks) {
                        // skip unselected tracks, tracks without position and non-matching tracks
                        if (!selectedTrackIds.contains(track.id)
                                || track.firstPoint == null
                                || !StringUtils.containsText(track.label, text)) {
                            continue;
                        }
                        focusTrack(track);
                        break;
                    }
                } else {
                    Preconditions.checkNotNull(center, "location must not be null.");
                    map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(center, 14.0f, 0.0f, 0.0f)));
                }
            }
            markersToAdd.clear();
            markers.clear();
        }

        // The summary is written on every call, so it also resets to the no-count text when the
        // map is not ready.
        if (count > 0) {
            sumupText.setText(count + " " + getResources().getString(R.string.activity_home_discovery_count_localised));
        } else {
            sumupText.setText(getResources().getString(R.string.activity_home_discovery_no_count_localised));
        }
    }

    /**
     * The marker is removed from the map and the field is cleared, so addTrackMarker and
     * reloadCallback can call this whether or not a marker exists.
     */
    public final void clearSelectedMarker() {
        if (selectedMarker != null) {
            selectedMarker.remove();
            selectedMarker = null;
        }
    }

    /**
     * getMapAsync is requested only while map is null. Both onCreateView and onResume call this,
     * and onMapReady then sets map.
     */
    public final void initMapIfNeeded() {
        if (map == null) {
            ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.home_map))
                    .getMapAsync(this);
        }
    }

    /**
     * Only one track marker exists at a time, because any previous one is removed first. A tag
     * that is neither a TrackTag nor a Long leaves the marker without a tag, which reloadCallback
     * then ignores.
     */
    public final void addTrackMarker(LatLng position, String title, Object trackId) {
        clearSelectedMarker();
        MarkerOptions options = new MarkerOptions();
        options.position(position);
        options.title = title;
        options.n = 0f;
        options.f = 0f;
        options.g = 0f;

        selectedMarker = map.addMarker(options);
        if (trackId instanceof TrackTag) {
            selectedMarker.setTag((TrackTag) trackId);
        } else if (trackId instanceof Long) {
            selectedMarker.setTag((Long) trackId);
        }
        // Because the tag is not a Place, the adapter returns null and the default window with the
        // title opens.
        selectedMarker.showInfoWindow();
    }

    /**
     * Zoom 19 is above the 16 threshold, so the camera idle that follows this move loads the track
     * points, and reloadCallback keeps the marker only if the track is still selected.
     */
    public final void focusTrack(Route track) {
        if (track.firstPoint == null)
            return;

        LatLng position = new LatLng(track.firstPoint.latitude, track.firstPoint.longitude);
        // The tag is the boxed track id, the form reloadCallback matches against
        // selectedTrackIds.
        addTrackMarker(position, track.label, track.id);
        map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(position, 19f, 0f, 0f)));
    }

    /**
     * map must be non-null whenever gpsRepository is set, because it is used without a check. At
     * zoom 16 or less, all polylines are removed and the callback gets false, which removes the
     * track marker. Example: zoom 15 clears both. At zoom 17 a query runs unless the throttle
     * applies.
     */
    public final void loadVisibleTrackPoints(ReloadCallback callback) {
        if (gpsRepository != null) {
            LatLngBounds bounds = map.getProjection().getVisibleRegion().latLngBounds;
            if (map.getCameraPosition().zoom > 16.0f) {
                // A throttled call still reports false to the callback, so the track marker is
                // removed even though no query ran.
                if (loading || System.currentTimeMillis() - lastLoadTime < 300) {
                    if (callback != null) {
                        callback.onReload(false);
                    }
                    return;
                }
                loading = true;
                // When every track is selected, the counts are equal and null is passed instead of
                // the id list.
                List<Long> trackIds = selectedTrackIds.size() == tracks.size() ? null : selectedTrackIds;
                new GpsRepository.PointQueryTask(gpsRepository.dao,
                        bounds.northeast.latitude,
                        bounds.northeast.longitude,
                        bounds.southwest.latitude,
                        bounds.southwest.longitude,
                        trackIds,
                        result -> {
                            // Failed results and results with no list get no callback at all, so
                            // the track marker and the old lines stay.
                            if (result instanceof Result.Success
                                    && ((Result.Success<List<Sample>>) result).value != null
                                    && map != null) {
                                // remove old lines
                                for (Polyline oldPolyline : overlays) {
                                    oldPolyline.remove();
                                }
                                overlays.clear();

                                List<Sample> filtered = new ArrayList<>();
                                // Samples are checked again against the bounds captured before the
                                // query, not the camera's current bounds.
                                for (Sample sample : ((Result.Success<List<Sample>>) result).value)
                                    if (bounds.contains(
                                            new LatLng(sample.latitude, sample.longitude))) {
                                        filtered.add(sample);
                                    }
                                // Points are grouped by line style and each group becomes one or
                                // more polylines, all of which replace overlays.
                                Map<LineStyle, PolylineOptions> groups =
                                        MapOverlays.groupPointsByStyle(filtered);
                                overlays.addAll(MapOverlays.addPolylines(groups, map));
                                filtered.clear();
                                // Fills each TrackTag title from the Route with the same
                                // id. Tags with no matching route keep their title.
                                for (Polyline polyline : overlays) {
                                    if (polyline.getTag() == null
                                            || !(polyline.getTag() instanceof TrackTag)) {
                                        continue;
                                    }
                                    TrackTag tag = (TrackTag) polyline.getTag();
                                    for (Route track : tracks) {
                                        if (track.id == tag.trackId) {
                                            tag.title = track.label;
                                            break;
                                        }
                                    }
                                }
                                // This is the only path that passes true, so only a fresh redraw
                                // can keep the selected track marker.
                                if (callback != null) {
                                    callback.onReload(true);
                                }
                            }
                        }).execute();
            } else {
                // remove old lines
                for (Polyline oldPolyline : overlays) {
                    oldPolyline.remove();
                }
                overlays.clear();
                if (callback != null) {
                    callback.onReload(false);
                }
            }
        } else if (callback != null) {
            callback.onReload(false);
        }
        // Every path except the throttled early return ends here and stamps the time, so any later
        // call within 300 ms is throttled.
        loading = false;
        lastLoadTime = System.currentTimeMillis();
    }

    /**
     * The selection is rebuilt from the dialog items. Example: keys "4" and "x" give [4], because
     * the non-numeric key is skipped.
     */
    @Override
    public void onItemsSelected(DialogFragment dialog, List<ListItem> items) {
        selectedTrackIds.clear();
        if (items != null) {
            boolean focused = false;
            for (int i = 0; i < items.size(); i++) {
                ListItem item = items.get(i);
                try {
                    Long selectedTrack = Long.parseLong(item.key);
                    selectedTrackIds.add(selectedTrack);
                } catch (NumberFormatException ex) {
                    // ignore non-numeric keys
                }
            }
            // The view model's saved state receives the same list object that the fragment keeps
            // using.
            viewModel.savedState.set(
                    TrackFilterViewModel.class.getSimpleName() + "sort_filter_tracks_id",
                    selectedTrackIds);
            // With a single selected track whose first point is out of view, focusTrack moves the
            // camera there, and the idle that follows loads the points. In every other case the
            // points are loaded directly from the current view.
            if (selectedTrackIds.size() == 1) {
                if (map != null) {
                    if (tracks.size() > 0) {
                        for (Route track : tracks) {
                            if (track.id != selectedTrackIds.get(0)) {
                                continue;
                            }
                            // The camera moves only if the first point is outside the current
                            // view. If it is already in view, the points load in place.
                            LatLngBounds bounds = map.getProjection().getVisibleRegion().latLngBounds;
                            if (track.firstPoint != null
                                    && !bounds.contains(new LatLng(track.firstPoint.latitude, track.firstPoint.longitude))) {
                                focusTrack(track);
                                focused = true;
                            }
                            break;
                        }

                    }
                }
            }
            if (!focused) {
                loadVisibleTrackPoints(reloadCallback);
            }
        }
    }

    // Maps SDK initialized
    @Override
    public void onMapsSdkInitialized(MapsInitializer.Renderer renderer) {
        renderer.ordinal();
    }

    /**
     * setMyLocationEnabled needs the location permission at call time, so the grant is checked
     * again against the context before the layer is turned on.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // display current location on the map, if permission is granted
        if (requestCode == 66 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && map != null && getContext() != null
                && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // This is reached only for request code 66, a granted first result, a ready map and an
            // attached fragment.
            map.setMyLocationEnabled(true);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written as a long array under the key onCreateView reads back when the track summaries arrive.
        if (selectedTrackIds != null) {
            outState.putLongArray("HOME_FRAGMENTKEY_TRACKS", selectedTrackIds.stream().mapToLong(t -> t).toArray());
        }
    }
}
