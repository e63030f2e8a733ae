package maps.delegate;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * One call, defaultMarker, which may throw RemoteException across the binder.
 */
public interface BitmapDescriptorFactoryDelegate extends IInterface {

	public f4.b_2 defaultMarker(float hue) throws RemoteException;

}
