package playservices;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;

/**
 * Stand-in for Play services' GoogleApiAvailability under the name MapEditLocationFragment uses:
 * the stand-ins are in place, so Play services count as available.
 */
public final class GooglePlayServices {

    public static final GooglePlayServices INSTANCE = new GooglePlayServices();

    public int isAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    public boolean isUserResolvableError(int code) {
        return code != ConnectionResult.SUCCESS;
    }
}
