package app.map.internal;

import android.os.RemoteException;

/**
 * Stand-in for the Maps SDK's IUiSettingsDelegate under the name MapEditLocationFragment casts to.
 */
public interface UiSettingsDelegate extends p4.e_2 {

    void setMyLocationButtonEnabled(boolean enabled) throws RemoteException;

    void setZoomControlsEnabled(boolean enabled) throws RemoteException;
}
