package com.google.android.gms.maps;

import android.content.Context;

/**
 * Stand-in for the Maps SDK's MapsInitializer under its minified name (a_2), as HomeFragment uses
 * it, with the renderer enum a_3.
 */
public final class a_2 {

    public enum a_3 {
        LEGACY,
        LATEST
    }

    public static void a(Context context, a_3 preferred, b_2 callback) {
        MapsInitializer.initialize(context, preferred == null ? null : MapsInitializer.Renderer.valueOf(preferred.name()),
                callback == null ? null : renderer -> callback.m(a_3.valueOf(renderer.name())));
    }
}
