package com.google.android.gms.maps.model;

import com.google.android.gms.maps.internal.InMemoryCircle;

/**
 * Stand-in for the Maps SDK's Circle: a handle on one circle, a.
 */
public class Circle {

    public final InMemoryCircle delegate;

    public Circle(InMemoryCircle delegate) {
        this.delegate = delegate;
    }
}
