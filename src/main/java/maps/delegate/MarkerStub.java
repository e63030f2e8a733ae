/*
 * Turns a binder into a MarkerDelegate. A null binder gives null, an object registered locally
 * under the marker descriptor is returned as is, and any other binder is wrapped in a MarkerProxy.
 */
package maps.delegate;

import android.os.IBinder;
import android.os.IInterface;

public abstract class MarkerStub extends StubBase implements MarkerDelegate {
	
	public static MarkerDelegate asInterface(IBinder binder) {
		if (binder == null) return null;
		IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IMarkerDelegate");
		if (localInterface instanceof MarkerDelegate) {
			return (MarkerDelegate) localInterface;
		}
		return new MarkerProxy(binder);
	}
	
	protected MarkerStub() {
		super(null);
	}

}
