package f4;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for Play services' IObjectWrapper (minified f4.b_2): an object handed across a binder
 * as a binder.
 */
public interface b_2 extends IInterface {

    /** The binder side of an object wrapper. */
    abstract class a_2 extends k4.d_2 implements b_2 {

        public static final String DESCRIPTOR = "com.google.android.gms.dynamic.IObjectWrapper";

        public a_2() {
            super(DESCRIPTOR);
        }

        /** The wrapper behind a binder: the local one, else a proxy; null for null. */
        public static b_2 s0(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof b_2) {
                return (b_2) local;
            }
            return new Proxy(binder);
        }

        static final class Proxy extends h4.b_2 implements b_2 {
            Proxy(IBinder binder) {
                super(binder, DESCRIPTOR, 3);
            }
        }
    }
}
