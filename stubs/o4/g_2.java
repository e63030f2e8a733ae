package o4;

/**
 * Stand-in for the Maps SDK's map-ready callback binder (minified o4.g_2); the first commit's
 * MapReadyCallbackStub handles the call.
 */
public final class g_2 extends app.map.internal.MapReadyCallbackStub {

    public final c_2 a;

    public g_2(c_2 callback) {
        this.a = callback;
    }
}
