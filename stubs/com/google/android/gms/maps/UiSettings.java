package com.google.android.gms.maps;

/**
 * Stand-in for the Maps SDK's UiSettings under the name MapEditLocationFragment uses: a handle on
 * the UI-settings delegate.
 */
public final class UiSettings {

    public final p4.e_2 delegate;

    public UiSettings(p4.e_2 delegate) {
        this.delegate = delegate;
    }
}
