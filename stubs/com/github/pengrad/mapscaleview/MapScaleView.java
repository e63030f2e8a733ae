package com.github.pengrad.mapscaleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for MapScaleView (com.github.pengrad.mapscaleview; not served by Maven Central): a plain
 * view that keeps the map zoom and latitude it is given and which units it shows.
 */
public class MapScaleView extends View {

    public float zoom;
    public double latitude;

    /** Units shown: 1 metres only, 2 miles only, 3 both. */
    public int units = 3;

    public MapScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Takes the zoom and latitude of the map camera. */
    public void update(float zoom, double latitude) {
        this.zoom = zoom;
        this.latitude = latitude;
        invalidate();
    }

    public void metersAndMiles() {
        units = 3;
        invalidate();
    }

    public void milesOnly() {
        units = 2;
        invalidate();
    }

    public void metersOnly() {
        units = 1;
        invalidate();
    }
}
