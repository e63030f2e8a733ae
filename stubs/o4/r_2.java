package o4;

import com.google.android.gms.maps.GoogleMap;

/**
 * Stand-in for the Maps SDK's long-press listener binder (minified o4.r_2); the first commit's
 * MapLongClickListenerStub handles the calls.
 */
public final class r_2 extends app.map.internal.MapLongClickListenerStub {

    public final GoogleMap.OnMapLongClickListener a;

    public r_2(GoogleMap.OnMapLongClickListener listener) {
        this.a = listener;
    }
}
