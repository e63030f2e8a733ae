package com.google.android.gms.maps.internal;

import android.os.IInterface;

/**
 * Stand-in for the Maps SDK's IOnMarkerClickListener (minified p4.o_2): the map calls it across a binder.
 */
public interface IOnMarkerClickListener extends IInterface {
}
