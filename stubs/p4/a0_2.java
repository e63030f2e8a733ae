package p4;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.InMemoryCircle;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

/**
 * Stand-in for the Maps SDK's IGoogleMapDelegate proxy (minified p4.a0_2): the client of a map engine in
 * another process. No such engine runs here (the engine is in this process), so every call fails.
 */
public final class a0_2 extends h4.b_2 implements b_2 {

    public a0_2(IBinder remote) {
        super(remote, "com.google.android.gms.maps.internal.IGoogleMapDelegate", 3);
    }

    private static RemoteException noEngine() {
        return new RemoteException("no map engine in another process");
    }

    @Override
    public void F(IInterface listener) throws RemoteException {
        throw noEngine();
    }

    @Override
    public void t(k_2 listener) throws RemoteException {
        throw noEngine();
    }

    @Override
    public void Y(o_2 listener) throws RemoteException {
        throw noEngine();
    }

    @Override
    public void B0(j0_2 listener) throws RemoteException {
        throw noEngine();
    }

    @Override
    public void I0(IInterface listener) throws RemoteException {
        throw noEngine();
    }

    @Override
    public void g1(t_2 listener) throws RemoteException {
        throw noEngine();
    }

    @Override
    public void E(IInterface listener) throws RemoteException {
        throw noEngine();
    }

    @Override
    public int a0() throws RemoteException {
        throw noEngine();
    }

    @Override
    public void N(f4.b_2 cameraUpdate, int durationMs, IInterface callback) throws RemoteException {
        throw noEngine();
    }

    @Override
    public void getMapAsync(m_2 callback) throws RemoteException {
        throw noEngine();
    }

    @Override
    public void setOnCameraIdleListener(IInterface listener) throws RemoteException {
        throw noEngine();
    }

    @Override
    public void setOnMarkerDragListener(q_2 listener) throws RemoteException {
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
    public d_2 getProjection() throws RemoteException {
        throw noEngine();
    }

    @Override
    public e_2 getUiSettings() throws RemoteException {
        throw noEngine();
    }

    @Override
    public void moveCamera(f4.b_2 cameraUpdate) throws RemoteException {
        throw noEngine();
    }

    @Override
    public void animateCamera(f4.b_2 cameraUpdate) throws RemoteException {
        throw noEngine();
    }

    @Override
    public k4.n_2 addMarker(MarkerOptions options) throws RemoteException {
        throw noEngine();
    }

    @Override
    public k4.c_2 addPolyline(PolylineOptions options) throws RemoteException {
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
