package com.google.android.gms.maps.internal;

import android.os.IInterface;

/**
 * Stand-in for the Maps SDK's IOnMarkerDragListener (minified p4.q_2): the map calls it across a binder.
 */
public interface IOnMarkerDragListener extends IInterface {
}
