package com.google.android.gms.maps.internal;

import android.os.IInterface;

/**
 * Stand-in for the Maps SDK's IOnCameraMoveListener (minified p4.j0_2): the map calls it across a binder.
 */
public interface IOnCameraMoveListener extends IInterface {
}
