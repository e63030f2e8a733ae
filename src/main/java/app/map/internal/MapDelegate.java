/*
 * Binder interface for a remote map object. It hands out further remote delegates for camera
 * updates, UI settings and markers, and reads the map type. It moves or animates the camera with a
 * wrapped camera update, such as those the camera-update factory returns. Each method can throw
 * RemoteException because each call may cross a process boundary.
 */
package app.map.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IUiSettingsDelegate;
import com.google.android.gms.maps.model.internal.IMarkerDelegate;

public interface MapDelegate extends IInterface {
    ICameraUpdateFactoryDelegate getCameraUpdateFactory() throws RemoteException;

    IUiSettingsDelegate getUiSettings() throws RemoteException;

    IMarkerDelegate addMarker(IObjectWrapper markerOptionsDelegate) throws RemoteException;

    int getMapType() throws RemoteException;

    void moveCamera(IObjectWrapper cameraUpdateDelegate, int padding) throws RemoteException;

    void animateCamera(IObjectWrapper cameraUpdateDelegate, int cancellation) throws RemoteException;
}
