package o4;

import com.google.android.gms.maps.OnMapReadyCallback;

/**
 * Stand-in for the Maps SDK's map-ready callback binder (minified o4.g_2); the first commit's
 * MapReadyCallbackStub handles the call.
 */
public final class g_2 extends app.map.internal.MapReadyCallbackStub {

    public final OnMapReadyCallback a;

    public g_2(OnMapReadyCallback callback) {
        this.a = callback;
    }
}
