package com.google.android.gms.maps;

/**
 * Stand-in for the Maps SDK's GoogleMap under its real name, as TraceActivity uses it: the same
 * handle as o4.b_2.
 */
public class GoogleMap extends o4.b_2 {

    public static final int MAP_TYPE_HYBRID = 4;

    public GoogleMap(p4.b_2 delegate) {
        super(delegate);
    }

    public interface OnCameraIdleListener extends o4.b_2.b_3 {
        void onCameraIdle();

        @Override
        default void A() {
            onCameraIdle();
        }
    }
}
