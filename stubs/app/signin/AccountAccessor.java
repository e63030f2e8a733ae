package app.signin;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.maps.BinderProxy;

import app.binder.InterfaceStub;

/**
 * Stand-in for Play services' IAccountAccessor.
 */
public interface AccountAccessor extends IInterface {

    String DESCRIPTOR = "com.google.android.gms.common.internal.IAccountAccessor";

    abstract class Stub extends InterfaceStub implements AccountAccessor {

        public Stub() {
            super(DESCRIPTOR);
        }

        /** The accessor behind a binder: the local one, else a proxy; null for null. */
        public static AccountAccessor asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof AccountAccessor) {
                return (AccountAccessor) local;
            }
            return new Proxy(binder);
        }
    }

    final class Proxy extends BinderProxy implements AccountAccessor {
        Proxy(IBinder binder) {
            super(binder, DESCRIPTOR, 3);
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Proxy && ((Proxy) o).asBinder() == asBinder();
        }

        @Override
        public int hashCode() {
            return asBinder().hashCode();
        }
    }
}
