package o4;

/**
 * Stand-in for the Maps SDK's line-click listener binder (minified o4.m_2); the first commit's
 * PolylineClickListenerStub handles the calls.
 */
public final class m_2 extends app.map.internal.PolylineClickListenerStub {

    public final b_2.j_2 a;

    public m_2(b_2.j_2 listener) {
        this.a = listener;
    }
}
