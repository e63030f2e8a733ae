package com.google.android.gms.maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.InMemoryCircle;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.internal.IMarkerDelegate;
import com.google.android.gms.maps.model.internal.IPolylineDelegate;

/**
 * Stand-in for the Maps SDK's IGoogleMapDelegate: the map engine behind a
 * GoogleMap. Listeners are binders; the engine calls them with a transaction code and a Parcel.
 */
public interface IGoogleMapDelegate extends IInterface {

    /** Sets the camera-move-started listener. */
    void setOnCameraMoveStartedListener(IInterface listener) throws RemoteException;

    /** Sets the long-press listener. */
    void setOnMapLongClickListener(IOnMapLongClickListener listener) throws RemoteException;

    /** Sets the marker-click listener. */
    void setOnMarkerClickListener(IOnMarkerClickListener listener) throws RemoteException;

    /** Sets the camera-move listener. */
    void setOnCameraMoveListener(IOnCameraMoveListener listener) throws RemoteException;

    /** Sets the camera-move-cancelled listener. */
    void setOnCameraMoveCanceledListener(IInterface listener) throws RemoteException;

    /** Sets the line-click listener. */
    void setOnPolylineClickListener(IOnPolylineClickListener listener) throws RemoteException;

    /** Sets the map-click listener. */
    void setOnMapClickListener(IInterface listener) throws RemoteException;

    /** The map type. */
    int getMapType() throws RemoteException;

    /** Animates the camera over durationMs; callback may be null. */
    void animateCameraWithDurationAndCallback(IObjectWrapper cameraUpdate, int durationMs, IInterface callback) throws RemoteException;

    void getMapAsync(IOnMapReadyCallback callback) throws RemoteException;

    void setOnCameraIdleListener(IInterface listener) throws RemoteException;

    void setOnMarkerDragListener(IOnMarkerDragListener listener) throws RemoteException;

    void setInfoWindowAdapter(GoogleMap.InfoWindowAdapter adapter) throws RemoteException;

    CameraPosition getCameraPosition() throws RemoteException;

    IProjectionDelegate getProjection() throws RemoteException;

    IUiSettingsDelegate getUiSettings() throws RemoteException;

    void moveCamera(IObjectWrapper cameraUpdate) throws RemoteException;

    void animateCamera(IObjectWrapper cameraUpdate) throws RemoteException;

    IMarkerDelegate addMarker(MarkerOptions options) throws RemoteException;

    IPolylineDelegate addPolyline(PolylineOptions options) throws RemoteException;

    InMemoryCircle addCircle(CircleOptions options) throws RemoteException;

    void setMapType(int type) throws RemoteException;

    void setMyLocationEnabled(boolean enabled) throws RemoteException;
}
