package f;

import android.graphics.Point;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for the Maps SDK's Projection under the name HomeFragment imports (f.q_2): screen
 * pixels and the world for one camera position, through the projection delegate c.
 */
public final class q_2 {

    public final p4.d_2 c;

    public q_2(p4.d_2 delegate) {
        this.c = delegate;
    }

    /** The screen point of a position. */
    public Point j(LatLng position) {
        try {
            return (Point) f4.d_2.c1(c.u(position));
        } catch (RemoteException e) {
            throw new s1.c_2(e);
        }
    }

    /** The visible region. */
    public q4.k_2 h() {
        try {
            return c.m0();
        } catch (RemoteException e) {
            throw new s1.c_2(e);
        }
    }
}
