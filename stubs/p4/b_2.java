package p4;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.InMemoryCircle;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

/**
 * Stand-in for the Maps SDK's IGoogleMapDelegate (minified p4.b_2): the map engine behind a
 * GoogleMap. Listeners are binders; the engine calls them with a transaction code and a Parcel.
 */
public interface b_2 extends IInterface {

    /** Sets the camera-move-started listener. */
    void F(IInterface listener) throws RemoteException;

    /** Sets the long-press listener. */
    void t(k_2 listener) throws RemoteException;

    /** Sets the marker-click listener. */
    void Y(o_2 listener) throws RemoteException;

    /** Sets the camera-move listener. */
    void B0(j0_2 listener) throws RemoteException;

    /** Sets the camera-move-cancelled listener. */
    void I0(IInterface listener) throws RemoteException;

    /** Sets the line-click listener. */
    void g1(t_2 listener) throws RemoteException;

    /** Sets the map-click listener. */
    void E(IInterface listener) throws RemoteException;

    /** The map type. */
    int a0() throws RemoteException;

    /** Animates the camera over durationMs; callback may be null. */
    void N(f4.b_2 cameraUpdate, int durationMs, IInterface callback) throws RemoteException;

    void getMapAsync(m_2 callback) throws RemoteException;

    void setOnCameraIdleListener(IInterface listener) throws RemoteException;

    void setOnMarkerDragListener(q_2 listener) throws RemoteException;

    void setInfoWindowAdapter(GoogleMap.InfoWindowAdapter adapter) throws RemoteException;

    CameraPosition getCameraPosition() throws RemoteException;

    d_2 getProjection() throws RemoteException;

    e_2 getUiSettings() throws RemoteException;

    void moveCamera(f4.b_2 cameraUpdate) throws RemoteException;

    void animateCamera(f4.b_2 cameraUpdate) throws RemoteException;

    k4.n_2 addMarker(MarkerOptions options) throws RemoteException;

    k4.c_2 addPolyline(PolylineOptions options) throws RemoteException;

    InMemoryCircle addCircle(CircleOptions options) throws RemoteException;

    void setMapType(int type) throws RemoteException;

    void setMyLocationEnabled(boolean enabled) throws RemoteException;
}
