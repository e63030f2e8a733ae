package com.google.android.play.core.common;

import android.content.ComponentName;
import android.content.pm.PackageManager;

/**
 * Stand-in for Play Core's helper that switches its own activities on (Play Core review only
 * works against a Google Play host).
 */
public class ComponentEnabler {

    public static void setEnabledSetting(PackageManager packageManager, ComponentName component, int state) {
        packageManager.setComponentEnabledSetting(component, state, PackageManager.DONT_KILL_APP);
    }
}
