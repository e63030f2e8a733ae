package com.google.android.gms.maps.internal;

import android.os.IInterface;

/**
 * Stand-in for the Maps SDK's IOnMarkerClickListener: the map calls it across a binder.
 */
public interface IOnMarkerClickListener extends IInterface {
}
