package o4;

import android.os.Parcel;

import com.google.android.gms.maps.GoogleMap;

/**
 * Stand-in for the Maps SDK's camera-move-cancelled listener binder (minified o4.n_2). The
 * listener type has no method left, so the call is only answered.
 */
public final class n_2 extends k4.d_2 {

    public final GoogleMap.OnCameraMoveCanceledListener a;

    public n_2(GoogleMap.OnCameraMoveCanceledListener listener) {
        super("com.google.android.gms.maps.internal.IOnCameraMoveCanceledListener");
        this.a = listener;
    }

    @Override
    public boolean G(int code, Parcel data, Parcel reply, int flags) {
        if (code != 1) {
            return false;
        }
        reply.writeNoException();
        return true;
    }
}
