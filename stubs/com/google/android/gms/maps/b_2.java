package com.google.android.gms.maps;

/**
 * Stand-in for the Maps SDK's OnMapsSdkInitializedCallback under its minified name (b_2).
 */
public interface b_2 {

    void m(a_2.a_3 renderer);
}
