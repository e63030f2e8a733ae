/*
 * Binder interface for a remote circle: it compares with another circle, removes the circle, reads
 * its fill color and sets a wrapped tag.
 */
package maps.delegate;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

import javax.annotation.Nullable;

public interface CircleDelegate extends IInterface {

	public boolean equalsRemote(@Nullable CircleDelegate other) throws RemoteException;
	public void remove() throws RemoteException;
	public int getFillColor() throws RemoteException;
	public void setTag(IObjectWrapper tag) throws RemoteException;

}
