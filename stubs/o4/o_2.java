package o4;

/**
 * Stand-in for the Maps SDK's camera-move listener binder (minified o4.o_2); the first commit's
 * CameraMoveListenerStub handles the calls.
 */
public final class o_2 extends app.map.internal.CameraMoveListenerStub {

    public final b_2.d_2 a;

    public o_2(b_2.d_2 listener) {
        this.a = listener;
    }
}
