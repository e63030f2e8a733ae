package com.google.android.gms.maps;

import com.google.android.gms.maps.internal.IUiSettingsDelegate;

/**
 * Stand-in for the Maps SDK's UiSettings: a handle on
 * the UI-settings delegate.
 */
public final class UiSettings {

    public final IUiSettingsDelegate delegate;

    public UiSettings(IUiSettingsDelegate delegate) {
        this.delegate = delegate;
    }
}
