package com.google.android.gms.maps.internal;

import android.os.IInterface;

/**
 * Stand-in for the Maps SDK's IOnPolylineClickListener: the map calls it across a binder.
 */
public interface IOnPolylineClickListener extends IInterface {
}
