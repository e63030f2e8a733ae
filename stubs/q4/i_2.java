package q4;

import android.os.RemoteException;

/**
 * Stand-in for the Maps SDK's Polyline (minified q4.i_2): a handle on one line delegate, a.
 */
public class i_2 {

    public final k4.c_2 a;

    public i_2(k4.c_2 delegate) {
        this.a = delegate;
    }

    /** The tag. */
    public Object a() {
        try {
            return f4.d_2.c1(a.b());
        } catch (RemoteException e) {
            throw new s1.c_2(e);
        }
    }

    /** Removes it from the map. */
    public void b() {
        try {
            a.remove();
        } catch (RemoteException e) {
            throw new s1.c_2(e);
        }
    }

    public void setTag(Object tag) {
        try {
            a.setTag(new f4.d_2<>(tag));
        } catch (RemoteException e) {
            throw new s1.c_2(e);
        }
    }
}
