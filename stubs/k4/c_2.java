package k4;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

/**
 * Stand-in for the Maps SDK's IPolylineDelegate (minified k4.c_2): one line on the map.
 */
public interface c_2 extends IInterface {

    /** The line's points. */
    List<LatLng> a() throws RemoteException;

    /** The line's tag, wrapped. */
    f4.b_2 b() throws RemoteException;

    void setTag(f4.b_2 tag) throws RemoteException;

    void remove() throws RemoteException;
}
