/*
 * Turns a binder into a PolylineDelegate. A null binder gives null, a local object registered
 * under the polyline descriptor is returned directly, and any other binder is wrapped in a
 * PolylineProxy.
 */
package maps.delegate;

import android.os.IBinder;
import android.os.IInterface;

public abstract class PolylineStub extends StubBase implements PolylineDelegate {
	
	public static PolylineDelegate asInterface(IBinder binder) {
		if (binder == null) return null;
		IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IPolylineDelegate");
		if (localInterface instanceof PolylineDelegate) {
			return (PolylineDelegate) localInterface;
		}
		return new PolylineProxy(binder);
	}
	
	protected PolylineStub() {
		super(null);
	}

}
