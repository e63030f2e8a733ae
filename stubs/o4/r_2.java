package o4;

/**
 * Stand-in for the Maps SDK's long-press listener binder (minified o4.r_2); the first commit's
 * MapLongClickListenerStub handles the calls.
 */
public final class r_2 extends app.map.internal.MapLongClickListenerStub {

    public final b_2.g_2 a;

    public r_2(b_2.g_2 listener) {
        this.a = listener;
    }
}
