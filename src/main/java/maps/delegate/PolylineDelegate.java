/*
 * Binder interface for a remote polyline: equality, width, points, color, visibility, removal and
 * an IObjectWrapper tag. getPoints returns LatLng values, and setPoints is declared to accept a
 * null list.
 */
package maps.delegate;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PatternItem;

import java.util.List;
import javax.annotation.Nullable;

public interface PolylineDelegate extends IInterface {

	public boolean equalsRemote(@Nullable PolylineDelegate other) throws RemoteException;
	public void setWidth(float width) throws RemoteException;
	public void setPoints(@Nullable List<PatternItem> points)
			throws RemoteException;
	public List<LatLng> getPoints() throws RemoteException;
	public IObjectWrapper getTag() throws RemoteException;
	public int getColor() throws RemoteException;
	public void setTag(IObjectWrapper tag) throws RemoteException;
	public void setVisible(boolean visibility) throws RemoteException;
	public void remove() throws RemoteException;

}
