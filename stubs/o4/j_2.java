package o4;

/**
 * Stand-in for the Maps SDK's marker-drag listener binder (minified o4.j_2); the first commit's
 * MarkerDragListenerStub handles the calls.
 */
public final class j_2 extends app.map.internal.MarkerDragListenerStub {

    public final b_2.i_2 a;

    public j_2(b_2.i_2 listener) {
        this.a = listener;
    }
}
