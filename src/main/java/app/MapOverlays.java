package app;

import android.os.RemoteException;

import app.map.internal.UiSettingsDelegate;

import com.google.android.gms.maps.model.LatLng;

import data.Place;
import data.Sample;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import overlay.LineStyle;
import overlay.TrackTag;

/**
 * What the maps draw: discovery markers, track points as circles or lines, and the map controls.
 */
public class MapOverlays {

    public static final float LINE_WIDTH = 8f;
    public static final double CIRCLE_RADIUS_METERS = 2d;

    /** A marker at the discovery, titled with its name; null when it has no coordinates. */
    public static q4.g_2 buildMarkerOptions(Place place) {
        if (!place.hasCoordinates()) {
            return null;
        }
        q4.g_2 options = new q4.g_2().z(new LatLng(place.latitude, place.longitude));
        options.c = place.title;
        return options;
    }

    /** A small circle of the track colour at a track point. */
    public static q4.d_2 buildCircleOptions(double latitude, double longitude, int color) {
        q4.d_2 options = new q4.d_2();
        options.center = new LatLng(latitude, longitude);
        options.radius = CIRCLE_RADIUS_METERS;
        options.fillColor = color;
        options.strokeColor = color;
        return options;
    }

    public static void configureMap(o4.b_2 map, boolean zoomButtons) {
        setZoomButtonsEnabled(map, zoomButtons);
    }

    public static void setZoomButtonsEnabled(o4.b_2 map, boolean enabled) {
        try {
            ((UiSettingsDelegate) map.getUiSettings().delegate).setZoomControlsEnabled(enabled);
        } catch (RemoteException e) {
            throw new s1.c_2(e);
        }
    }

    /**
     * One line per track and colour, its points in the order given (the queries give them by
     * date).
     */
    public static Map<LineStyle, q4.j_2> groupPointsByStyle(List<Sample> samples) {
        Map<LineStyle, q4.j_2> groups = new LinkedHashMap<>();
        for (Sample sample : samples) {
            LineStyle style = new LineStyle(sample.trackId != null ? sample.trackId : 0L, sample.color);
            q4.j_2 options = groups.get(style);
            if (options == null) {
                options = new q4.j_2();
                options.color = sample.color;
                options.width = LINE_WIDTH;
                options.clickable = true;
                groups.put(style, options);
            }
            options.points.add(new LatLng(sample.latitude, sample.longitude));
        }
        return groups;
    }

    /** Draws the lines, each tagged with its track; the title is left for the caller. */
    public static List<q4.i_2> addPolylines(Map<LineStyle, q4.j_2> groups, o4.b_2 map) {
        List<q4.i_2> lines = new ArrayList<>();
        for (Map.Entry<LineStyle, q4.j_2> entry : groups.entrySet()) {
            q4.i_2 line;
            try {
                line = new q4.i_2(map.a.addPolyline(entry.getValue()));
            } catch (RemoteException e) {
                throw new s1.c_2(e);
            }
            line.setTag(new TrackTag(entry.getKey().trackId, null));
            lines.add(line);
        }
        return lines;
    }
}
