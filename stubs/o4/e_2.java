package o4;

import com.google.android.gms.maps.GoogleMap;

/**
 * Stand-in for the Maps SDK's marker-click listener binder (minified o4.e_2); the first commit's
 * MarkerClickListenerStub handles the calls.
 */
public final class e_2 extends app.map.internal.MarkerClickListenerStub {

    public final GoogleMap.OnMarkerClickListener a;

    public e_2(GoogleMap.OnMarkerClickListener listener) {
        this.a = listener;
    }
}
