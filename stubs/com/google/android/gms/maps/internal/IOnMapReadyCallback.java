package com.google.android.gms.maps.internal;

import android.os.IInterface;

/**
 * Stand-in for the Maps SDK's IOnMapReadyCallback: the map calls it across a binder.
 */
public interface IOnMapReadyCallback extends IInterface {
}
