package k4;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for the Maps SDK's IMarkerDelegate (minified k4.n_2): one marker on the map.
 */
public interface n_2 extends IInterface {

    /** The marker's id. */
    String d() throws RemoteException;

    LatLng getPosition() throws RemoteException;

    void setDraggable(boolean draggable) throws RemoteException;

    f4.b_2 getTag() throws RemoteException;

    void setTag(f4.b_2 tag) throws RemoteException;

    void showInfoWindow() throws RemoteException;

    boolean isInfoWindowShown() throws RemoteException;

    void remove() throws RemoteException;
}
