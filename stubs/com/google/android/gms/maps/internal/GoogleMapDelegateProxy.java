/*
 * Each method throws a RemoteException without touching the binder, whereas the Maps SDK's proxy
 * marshals every call into a transaction on the remote map engine.
 */
package com.google.android.gms.maps.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.maps.BinderProxy;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.InMemoryCircle;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.internal.IMarkerDelegate;
import com.google.android.gms.maps.model.internal.IPolylineDelegate;

/**
 * Stand-in for the Maps SDK's IGoogleMapDelegate proxy: the client of a map engine in
 * another process. No such engine runs here (the engine is in this process), so every call fails.
 */
public final class GoogleMapDelegateProxy extends BinderProxy implements IGoogleMapDelegate {

    public GoogleMapDelegateProxy(IBinder remote) {
        // BinderProxy drops this third argument.
        super(remote, "com.google.android.gms.maps.internal.IGoogleMapDelegate", 3);
    }

    /**
     * GoogleMap rethrows these as RuntimeRemoteException.
     */
    private static RemoteException noEngine() {
        return new RemoteException("no map engine in another process");
    }

    @Override
    public void setOnCameraMoveStartedListener(IInterface listener) throws RemoteException {
        throw noEngine();
    }

    @Override
    public void setOnMapLongClickListener(IOnMapLongClickListener listener) throws RemoteException {
        throw noEngine();
    }

    @Override
    public void setOnMarkerClickListener(IOnMarkerClickListener listener) throws RemoteException {
        throw noEngine();
    }

    @Override
    public void setOnCameraMoveListener(IOnCameraMoveListener listener) throws RemoteException {
        throw noEngine();
    }

    @Override
    public void setOnCameraMoveCanceledListener(IInterface listener) throws RemoteException {
        throw noEngine();
    }

    @Override
    public void setOnPolylineClickListener(IOnPolylineClickListener listener) throws RemoteException {
        throw noEngine();
    }

    @Override
    public void setOnMapClickListener(IInterface listener) throws RemoteException {
        throw noEngine();
    }

    @Override
    public int getMapType() throws RemoteException {
        throw noEngine();
    }

    @Override
    public void animateCameraWithDurationAndCallback(IObjectWrapper cameraUpdate, int durationMs, IInterface callback) throws RemoteException {
        throw noEngine();
    }

    @Override
    public void getMapAsync(IOnMapReadyCallback callback) throws RemoteException {
        throw noEngine();
    }

    @Override
    public void setOnCameraIdleListener(IInterface listener) throws RemoteException {
        throw noEngine();
    }

    @Override
    public void setOnMarkerDragListener(IOnMarkerDragListener listener) throws RemoteException {
        throw noEngine();
    }

    @Override
    public void setInfoWindowAdapter(GoogleMap.InfoWindowAdapter adapter) throws RemoteException {
        throw noEngine();
    }

    @Override
    public CameraPosition getCameraPosition() throws RemoteException {
        throw noEngine();
    }

    @Override
    public IProjectionDelegate getProjection() throws RemoteException {
        throw noEngine();
    }

    @Override
    public IUiSettingsDelegate getUiSettings() throws RemoteException {
        throw noEngine();
    }

    @Override
    public void moveCamera(IObjectWrapper cameraUpdate) throws RemoteException {
        throw noEngine();
    }

    @Override
    public void animateCamera(IObjectWrapper cameraUpdate) throws RemoteException {
        throw noEngine();
    }

    @Override
    public IMarkerDelegate addMarker(MarkerOptions options) throws RemoteException {
        throw noEngine();
    }

    @Override
    public IPolylineDelegate addPolyline(PolylineOptions options) throws RemoteException {
        throw noEngine();
    }

    @Override
    public InMemoryCircle addCircle(CircleOptions options) throws RemoteException {
        throw noEngine();
    }

    @Override
    public void setMapType(int type) throws RemoteException {
        throw noEngine();
    }

    @Override
    public void setMyLocationEnabled(boolean enabled) throws RemoteException {
        throw noEngine();
    }
}
