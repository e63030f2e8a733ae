package com.belbevan.apps.godetect.ui.map;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

/**
 * Forwards touch events to the info window of the shown marker.
 */
public class MapWrapperLayout extends RelativeLayout
{
	public Marker marker;
	public GoogleMap map;
	public View infoWindow;
	/**
	 * This is the pixel gap between the marker's screen point and the bottom of the info window.
	 */
	public int verticalOffset;

	/**
	 * Constructor
	 *
	 * @param context
	 */
	public MapWrapperLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	

	/**
	 * Intercept touch event in order to deliver it to the marker infoWindow if
	 * displayed
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{
		boolean ret = false;

		// Make sure everything we need is in initialized
		if ((marker != null) && marker.isInfoWindowShown())
		{
			if ((map != null) && (infoWindow != null))
			{
				// Compute touch position relative to the infoWindow
				// In order to do so we need marker coordinates on screen
				Point markerScreenPosition = map.getProjection().toScreenLocation(
						marker.getPosition());
				int infoWindowOffsetX = markerScreenPosition.x;
				int infoWindowOffsetY = markerScreenPosition.y;

				// A copy is shifted so that the original event still reaches the underlying views
				// unchanged if the window does not consume it.
				MotionEvent offsetEvent = MotionEvent.obtain(event);
				// This moves the touch into the info window's coordinates. The window is centred
				// on the marker horizontally, with its bottom verticalOffset above it. For a
				// marker at (300,500), a 200x100 window and an offset of 20, a touch at (300,420)
				// becomes (100,40).
				offsetEvent.offsetLocation(-infoWindowOffsetX + infoWindow.getWidth() / 2,
										   -infoWindowOffsetY + infoWindow.getHeight() + verticalOffset);

				ret = infoWindow.dispatchTouchEvent(offsetEvent);
			}
		}

		// If the infoWindow did not consume the event, deliver it to the
		// underlying views
		if (!ret)
		{
			ret = super.dispatchTouchEvent(event);
		}

		return ret;
	}
}
