package errors;

import android.os.RemoteException;

/**
 * Stand-in for the Maps SDK's RuntimeRemoteException under the name MapEditLocationFragment uses.
 */
public class RemoteCallException extends s1.c_2 {

    public RemoteCallException(RemoteException cause) {
        super(cause);
    }
}
