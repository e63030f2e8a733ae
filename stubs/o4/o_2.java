package o4;

import com.google.android.gms.maps.GoogleMap;

/**
 * Stand-in for the Maps SDK's camera-move listener binder (minified o4.o_2); the first commit's
 * CameraMoveListenerStub handles the calls.
 */
public final class o_2 extends app.map.internal.CameraMoveListenerStub {

    public final GoogleMap.OnCameraMoveListener a;

    public o_2(GoogleMap.OnCameraMoveListener listener) {
        this.a = listener;
    }
}
