package o4;

import com.google.android.gms.maps.GoogleMap;

/**
 * Stand-in for the Maps SDK's line-click listener binder (minified o4.m_2); the first commit's
 * PolylineClickListenerStub handles the calls.
 */
public final class m_2 extends app.map.internal.PolylineClickListenerStub {

    public final GoogleMap.OnPolylineClickListener a;

    public m_2(GoogleMap.OnPolylineClickListener listener) {
        this.a = listener;
    }
}
