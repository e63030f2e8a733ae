package o4;

import android.os.Parcel;

import com.google.android.gms.maps.GoogleMap;

/**
 * Stand-in for the Maps SDK's camera-move-started listener binder (minified o4.k_2): code 1
 * carries the reason.
 */
public final class k_2 extends k4.d_2 {

    public final GoogleMap.OnCameraMoveStartedListener a;

    public k_2(GoogleMap.OnCameraMoveStartedListener listener) {
        super("com.google.android.gms.maps.internal.IOnCameraMoveStartedListener");
        this.a = listener;
    }

    @Override
    public boolean G(int code, Parcel data, Parcel reply, int flags) {
        if (code != 1) {
            return false;
        }
        a.onCameraMoveStarted(data.readInt());
        reply.writeNoException();
        return true;
    }
}
