package s1;

import android.os.RemoteException;

/**
 * Stand-in for the Maps SDK's RuntimeRemoteException (minified s1.c_2): a RemoteException
 * rethrown unchecked.
 */
public class c_2 extends RuntimeException {

    public c_2(RemoteException cause) {
        super(cause);
    }
}
