package com.google.android.gms.dynamic;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.maps.BinderProxy;

import app.binder.InterfaceStub;

/**
 * Stand-in for Play services' IObjectWrapper: an object handed across a binder
 * as a binder.
 */
public interface IObjectWrapper extends IInterface {

    /** The binder side of an object wrapper. */
    abstract class Stub extends InterfaceStub implements IObjectWrapper {

        public static final String DESCRIPTOR = "com.google.android.gms.dynamic.IObjectWrapper";

        public Stub() {
            super(DESCRIPTOR);
        }

        /** The wrapper behind a binder: the local one, else a proxy; null for null. */
        public static IObjectWrapper asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IObjectWrapper) {
                return (IObjectWrapper) local;
            }
            return new Proxy(binder);
        }

        static final class Proxy extends BinderProxy implements IObjectWrapper {
            Proxy(IBinder binder) {
                super(binder, DESCRIPTOR, 3);
            }
        }
    }
}
