/*
 * Binder interface for a remote map marker. It covers equality and hash code, visibility, the info
 * window, removal, position, id and a tag held as an IObjectWrapper. Every method is declared to
 * throw RemoteException.
 */
package maps.delegate;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.LatLng;

public interface MarkerDelegate extends IInterface {
	
	public boolean equalsRemote(MarkerDelegate marker) throws RemoteException;
	public int hashCodeRemote() throws RemoteException;
	public boolean isVisible() throws RemoteException;
	public void setVisible(boolean visibility) throws RemoteException;
	public void showInfoWindow() throws RemoteException;
	public void remove() throws RemoteException;
	public LatLng getPosition() throws RemoteException;
	public String getId() throws RemoteException;
	public IObjectWrapper getTag() throws RemoteException;
	public void setTag(IObjectWrapper tag) throws RemoteException;

}
