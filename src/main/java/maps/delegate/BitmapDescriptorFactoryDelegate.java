/*
 * Binder interface with one call that returns a wrapped object for a given hue.
 */
package maps.delegate;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface BitmapDescriptorFactoryDelegate extends IInterface {

	public IObjectWrapper defaultMarker(float hue) throws RemoteException;

}
