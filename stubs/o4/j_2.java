package o4;

import com.google.android.gms.maps.GoogleMap;

/**
 * Stand-in for the Maps SDK's marker-drag listener binder (minified o4.j_2); the first commit's
 * MarkerDragListenerStub handles the calls.
 */
public final class j_2 extends app.map.internal.MarkerDragListenerStub {

    public final GoogleMap.OnMarkerDragListener a;

    public j_2(GoogleMap.OnMarkerDragListener listener) {
        this.a = listener;
    }
}
