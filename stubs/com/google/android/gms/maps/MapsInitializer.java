package com.google.android.gms.maps;

import android.content.Context;

/**
 * Stand-in for the Maps SDK's MapsInitializer: the in-memory map needs no set-up, so the callback
 * hears at once which renderer serves the maps, the one asked for or else the latest.
 */
public final class MapsInitializer {

    public enum Renderer {
        LEGACY,
        LATEST
    }

    public static void initialize(Context context, Renderer preferred, OnMapsSdkInitializedCallback callback) {
        if (callback != null) {
            callback.onMapsSdkInitialized(preferred != null ? preferred : Renderer.LATEST);
        }
    }
}
