package o4;

/**
 * Stand-in for the Maps SDK's marker-click listener binder (minified o4.e_2); the first commit's
 * MarkerClickListenerStub handles the calls.
 */
public final class e_2 extends app.map.internal.MarkerClickListenerStub {

    public final b_2.h_2 a;

    public e_2(b_2.h_2 listener) {
        this.a = listener;
    }
}
