package app;

import android.os.RemoteException;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import data.Place;
import data.Sample;
import overlay.LineStyle;
import overlay.TrackTag;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What the maps draw: discovery markers, track points as circles or lines, and the map controls.
 */
public class MapOverlays {

    public static final float LINE_WIDTH = 8f;
    public static final double CIRCLE_RADIUS_METERS = 2d;

    /** A marker at the discovery, titled with its name; null when it has no coordinates. */
    public static MarkerOptions buildMarkerOptions(Place place) {
        if (!place.hasCoordinates()) {
            return null;
        }
        MarkerOptions options = new MarkerOptions().position(new LatLng(place.latitude, place.longitude));
        options.title = place.title;
        return options;
    }

    /** A small circle of the track colour at a track point. */
    public static CircleOptions buildCircleOptions(double latitude, double longitude, int color) {
        CircleOptions options = new CircleOptions();
        options.center = new LatLng(latitude, longitude);
        options.radius = CIRCLE_RADIUS_METERS;
        options.fillColor = color;
        options.strokeColor = color;
        return options;
    }

    public static void configureMap(GoogleMap map, boolean zoomButtons) {
        setZoomButtonsEnabled(map, zoomButtons);
    }

    public static void setZoomButtonsEnabled(GoogleMap map, boolean enabled) {
        try {
            map.getUiSettings().delegate.setZoomControlsEnabled(enabled);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * One line per track and colour, its points in the order given (the queries give them by
     * date).
     */
    public static Map<LineStyle, PolylineOptions> groupPointsByStyle(List<Sample> samples) {
        Map<LineStyle, PolylineOptions> groups = new LinkedHashMap<>();
        for (Sample sample : samples) {
            LineStyle style = new LineStyle(sample.trackId != null ? sample.trackId : 0L, sample.color);
            PolylineOptions options = groups.get(style);
            if (options == null) {
                options = new PolylineOptions();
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
    public static List<Polyline> addPolylines(Map<LineStyle, PolylineOptions> groups, GoogleMap map) {
        List<Polyline> lines = new ArrayList<>();
        for (Map.Entry<LineStyle, PolylineOptions> entry : groups.entrySet()) {
            Polyline line;
            try {
                line = new Polyline(map.delegate.addPolyline(entry.getValue()));
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }
            line.setTag(new TrackTag(entry.getKey().trackId, null));
            lines.add(line);
        }
        return lines;
    }
}
