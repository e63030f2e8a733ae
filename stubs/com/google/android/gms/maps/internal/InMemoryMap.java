package com.google.android.gms.maps.internal;

import android.content.res.Resources;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.view.View;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.ParcelCodec;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.gms.maps.model.internal.IMarkerDelegate;
import com.google.android.gms.maps.model.internal.IPolylineDelegate;

import app.binder.InterfaceStub;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Stand-in for the Maps SDK's map engine (it runs inside Play services): keeps the markers, lines,
 * circles and camera in memory, and lets a caller make the gestures the app listens for. Each
 * gesture reaches the registered listener binder as a transaction code and a Parcel.
 */
public final class InMemoryMap extends InterfaceStub implements IGoogleMapDelegate {

    public static final String DESCRIPTOR = "com.google.android.gms.maps.internal.IGoogleMapDelegate";
    public static final float MIN_ZOOM = 2f;
    public static final float MAX_ZOOM = 21f;
    public final List<InMemoryMarker> markers = new ArrayList<>();
    public final List<InMemoryPolyline> polylines = new ArrayList<>();
    public final List<InMemoryCircle> circles = new ArrayList<>();
    public final InMemoryUiSettings uiSettings = new InMemoryUiSettings();
    public CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0f, 0f);
    public int mapType = 1;
    public boolean myLocationEnabled;
    /** The marker whose info window is shown, and the view the adapter gave for it. */
    public InMemoryMarker infoWindowMarker;
    public View infoWindow;
    public int width;
    public int height;
    public final float density;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private IInterface cameraMoveStartedListener;
    private IInterface cameraMoveListener;
    private IInterface cameraMoveCanceledListener;
    private IInterface cameraIdleListener;
    private IInterface mapClickListener;
    private IInterface mapLongClickListener;
    private IInterface markerClickListener;
    private IInterface markerDragListener;
    private IInterface polylineClickListener;
    private GoogleMap.InfoWindowAdapter infoWindowAdapter;
    private int nextId;

    public InMemoryMap() {
        super(DESCRIPTOR);
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        width = metrics.widthPixels;
        height = metrics.heightPixels;
        density = metrics.density;
    }

    /** Sets the size of the map view in pixels; an empty size is ignored. */
    public void setViewport(int width, int height) {
        if (width > 0 && height > 0) {
            this.width = width;
            this.height = height;
        }
    }

    // ---- gestures a caller can make ----

    public void click(LatLng point) {
        hideInfoWindow();
        send(mapClickListener, 1, data -> ParcelCodec.writeNullable(data, point));
    }

    public void longPress(LatLng point) {
        send(mapLongClickListener, 1, data -> ParcelCodec.writeNullable(data, point));
    }

    /**
     * Taps a marker. Unless the listener consumes the tap, the marker's info window opens.
     * Returns whether the listener consumed it.
     */
    public boolean clickMarker(Marker marker) {
        InMemoryMarker target = (InMemoryMarker) marker.delegate;
        Parcel reply = send(markerClickListener, 1, data -> data.writeStrongBinder(target));
        boolean consumed = reply != null && reply.readInt() != 0;
        if (reply != null) {
            reply.recycle();
        }
        // An unconsumed tap only opens the info window here; in the Maps SDK the default also
        // moves the camera to the marker, which this stub leaves where it is.
        if (!consumed) {
            showInfoWindow(target);
        }
        return consumed;
    }

    /** Drags a draggable marker to a point: drag start, drag and drag end. */
    public boolean dragMarker(Marker marker, LatLng to) {
        InMemoryMarker target = (InMemoryMarker) marker.delegate;
        if (!target.draggable) {
            return false;
        }
        recycle(send(markerDragListener, 1, data -> data.writeStrongBinder(target)));
        target.position = to;
        recycle(send(markerDragListener, 2, data -> data.writeStrongBinder(target)));
        recycle(send(markerDragListener, 3, data -> data.writeStrongBinder(target)));
        return true;
    }

    public void clickPolyline(Polyline polyline) {
        InMemoryPolyline target = (InMemoryPolyline) polyline.delegate;
        recycle(send(polylineClickListener, 1, data -> data.writeStrongBinder(target)));
    }

    /** Moves the camera as a user's pan or zoom would, then reports move start, move and idle. */
    public void moveCameraByGesture(CameraPosition position) {
        camera = clamp(position);
        cameraEvents(GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE);
    }

    // ---- the engine ----

    @Override
    public void setOnCameraMoveStartedListener(IInterface listener) {
        cameraMoveStartedListener = listener;
    }

    @Override
    public void setOnMapLongClickListener(IOnMapLongClickListener listener) {
        mapLongClickListener = listener;
    }

    @Override
    public void setOnMarkerClickListener(IOnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    @Override
    public void setOnCameraMoveListener(IOnCameraMoveListener listener) {
        cameraMoveListener = listener;
    }

    @Override
    public void setOnCameraMoveCanceledListener(IInterface listener) {
        cameraMoveCanceledListener = listener;
    }

    @Override
    public void setOnPolylineClickListener(IOnPolylineClickListener listener) {
        polylineClickListener = listener;
    }

    @Override
    public void setOnMapClickListener(IInterface listener) {
        mapClickListener = listener;
    }

    @Override
    public int getMapType() {
        return mapType;
    }

    @Override
    public void animateCameraWithDurationAndCallback(IObjectWrapper cameraUpdate, int durationMs, IInterface callback) {
        // The duration and callback are dropped here: the camera jumps at once through moveCamera
        // and the callback is never called, unlike the Maps SDK, which animates over the given
        // time and then reports finish or cancel to the callback.
        animateCamera(cameraUpdate);
    }

    @Override
    public void getMapAsync(IOnMapReadyCallback callback) {
        mainHandler.post(() -> recycle(send(callback, 1, data -> data.writeStrongBinder(this))));
    }

    @Override
    public void setOnCameraIdleListener(IInterface listener) {
        cameraIdleListener = listener;
    }

    @Override
    public void setOnMarkerDragListener(IOnMarkerDragListener listener) {
        markerDragListener = listener;
    }

    @Override
    public void setInfoWindowAdapter(GoogleMap.InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    @Override
    public CameraPosition getCameraPosition() {
        return camera;
    }

    @Override
    public IProjectionDelegate getProjection() {
        return new InMemoryProjection(camera, width, height, density);
    }

    @Override
    public IUiSettingsDelegate getUiSettings() {
        return uiSettings;
    }

    @Override
    public void moveCamera(IObjectWrapper cameraUpdate) {
        InMemoryCameraUpdateFactory.Change change = (InMemoryCameraUpdateFactory.Change) ObjectWrapper.unwrap(cameraUpdate);
        camera = clamp(change.applyTo(camera));
        // The map reports the move after the call returns, as the real engine does.
        mainHandler.post(() -> cameraEvents(GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION));
    }

    @Override
    public void animateCamera(IObjectWrapper cameraUpdate) {
        moveCamera(cameraUpdate);
    }

    @Override
    public IMarkerDelegate addMarker(MarkerOptions options) {
        InMemoryMarker marker = new InMemoryMarker(this, "m" + nextId++, options);
        markers.add(marker);
        return marker;
    }

    @Override
    public IPolylineDelegate addPolyline(PolylineOptions options) {
        InMemoryPolyline polyline = new InMemoryPolyline(this, options);
        polylines.add(polyline);
        return polyline;
    }

    @Override
    public InMemoryCircle addCircle(CircleOptions options) {
        InMemoryCircle circle = new InMemoryCircle(this, options);
        circles.add(circle);
        return circle;
    }

    @Override
    public void setMapType(int type) {
        mapType = type;
    }

    @Override
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    void showInfoWindow(InMemoryMarker marker) {
        infoWindowMarker = marker;
        infoWindow = null;
        if (infoWindowAdapter != null) {
            Marker handle = new Marker(marker);
            View view = infoWindowAdapter.getInfoWindow(handle);
            // Without an adapter, or when both adapter methods return null, infoWindow stays null,
            // whereas the Maps SDK then draws its own default window.
            infoWindow = view != null ? view : infoWindowAdapter.getInfoContents(handle);
        }
    }

    void hideInfoWindow() {
        infoWindowMarker = null;
        infoWindow = null;
    }

    void removed(InMemoryMarker marker) {
        markers.remove(marker);
        if (infoWindowMarker == marker) {
            hideInfoWindow();
        }
    }

    private CameraPosition clamp(CameraPosition position) {
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, position.zoom));
        return new CameraPosition(position.target, zoom, position.tilt, position.bearing);
    }

    private void cameraEvents(int reason) {
        recycle(send(cameraMoveStartedListener, 1, data -> data.writeInt(reason)));
        recycle(send(cameraMoveListener, 1, null));
        recycle(send(cameraIdleListener, 1, null));
    }

    /**
     * Calls a listener binder: the interface token, the arguments, then the reply past its
     * exception header (null without a listener). The caller recycles the reply.
     */
    private static Parcel send(IInterface listener, int code, Consumer<Parcel> arguments) {
        if (listener == null) {
            return null;
        }
        IBinder binder = listener.asBinder();
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(binder.getInterfaceDescriptor());
            if (arguments != null) {
                arguments.accept(data);
            }
            data.setDataPosition(0);
            binder.transact(code, data, reply, 0);
            reply.setDataPosition(0);
            reply.readException();
            return reply;
        } catch (RemoteException e) {
            reply.recycle();
            throw new RuntimeRemoteException(e);
        } finally {
            data.recycle();
        }
    }

    private static void recycle(Parcel parcel) {
        if (parcel != null) {
            parcel.recycle();
        }
    }
}
