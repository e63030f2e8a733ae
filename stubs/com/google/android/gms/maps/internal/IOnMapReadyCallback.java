package com.google.android.gms.maps.internal;

import android.os.IInterface;

/**
 * Stand-in for the Maps SDK's IOnMapReadyCallback (minified p4.m_2): the map calls it across a binder.
 */
public interface IOnMapReadyCallback extends IInterface {
}
