package o4;

import android.os.Parcel;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for the Maps SDK's map-click listener binder (minified o4.q_2): code 1 carries the
 * point. The listener type has no method left, so the call is only read and answered.
 */
public final class q_2 extends k4.d_2 {

    public final GoogleMap.OnMapClickListener a;

    public q_2(GoogleMap.OnMapClickListener listener) {
        super("com.google.android.gms.maps.internal.IOnMapClickListener");
        this.a = listener;
    }

    @Override
    public boolean G(int code, Parcel data, Parcel reply, int flags) {
        if (code != 1) {
            return false;
        }
        k4.e_2.a(data, LatLng.CREATOR);
        reply.writeNoException();
        return true;
    }
}
