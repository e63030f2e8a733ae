/*
 * Handles polyline-click transactions by placing a marker on the clicked track, at the point
 * nearest the centre of the visible map. The registered listener must be a HomeFragment. The
 * handler takes the map projection from it and calls its addTrackMarker with the chosen point, the
 * track title and the TrackTag read from the polyline's tag. Polylines with no tag or no points
 * get a normal reply and nothing else.
 */
package app.map.internal;

import android.location.Location;
import android.os.Parcel;
import android.os.RemoteException;

import com.belbevan.apps.godetect.ui.home.HomeFragment;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.IOnPolylineClickListener;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.gms.maps.model.internal.IPolylineDelegate;
import com.google.android.gms.maps.model.internal.PolylineDelegateStub;

import app.binder.InterfaceStub;
import overlay.TrackTag;

import java.util.List;
import java.util.Objects;

public class PolylineClickListenerStub extends InterfaceStub implements IOnPolylineClickListener {
    @Override
    public final boolean handleTransaction(int code, Parcel source, Parcel reply, int flags) {
        if (code == 1) {
            // The incoming binder is the clicked polyline; every later tag or point read on it is
            // a separate remote call.
            final IPolylineDelegate delegate = PolylineDelegateStub.asInterface(source.readStrongBinder());
            Objects.requireNonNull(delegate, "null reference");
            final HomeFragment fragment = (HomeFragment) listener;
            Objects.requireNonNull(fragment);
            Object tag = null;
            try {
                tag = ObjectWrapper.unwrap(delegate.getTag());
            } catch (RemoteException e) {

                // RemoteException is checked, so each remote read rethrows it wrapped in
                // RuntimeRemoteException.
                throw new RuntimeRemoteException(e);
            }
            // Without a tag there is no TrackTag to label a marker with, so the handler goes
            // straight to the reply.
            if (tag != null) {
                List<LatLng> points;
                try {
                    points = delegate.getPoints();
                } catch (RemoteException e) {

                    throw new RuntimeRemoteException(e);
                }
                // An empty point list is skipped because the nearest-point search below seeds its
                // minimum from the first point.
                if (points.size() > 0) {
                    Object polylineTag = null;
                    try {
                        polylineTag = ObjectWrapper.unwrap(delegate.getTag());
                    } catch (RemoteException e) {

                        throw new RuntimeRemoteException(e);
                    }
                    // Throws ClassCastException if the tag is anything other than a TrackTag.
                    TrackTag trackTag = (TrackTag) polylineTag;
                    LatLngBounds latLngBounds = fragment.map.getProjection().getVisibleRegion().latLngBounds;
                    // Center of the visible bounds, allowing for bounds that cross the antimeridian
                    LatLng southwest = latLngBounds.southwest;
                    double centerLatitude = (latLngBounds.northeast.latitude + southwest.latitude) / 2.0;
                    double eastLongitude = latLngBounds.northeast.longitude;
                    double westLongitude = southwest.longitude;
                    // When west is greater than east, east is shifted by 360 so the midpoint falls
                    // between them. For example, west 170 and east -170 become 170 and 190, giving
                    // a centre longitude of 180.
                    if (!(westLongitude <= eastLongitude)) {
                        eastLongitude += 360.0;
                    }
                    // A midpoint above 180 is wrapped back by the LatLng constructor; for example,
                    // west 175 and east -165 give 185, which becomes -175.
                    LatLng center = new LatLng(centerLatitude, (eastLongitude + westLongitude) / 2.0);
                    float[] distance = new float[1];
                    List<LatLng> points2;
                    try {
                        points2 = delegate.getPoints();
                    } catch (RemoteException e) {
                        throw new RuntimeRemoteException(e);
                    }
                    // Pick the trail point closest to the visible center
                    LatLng closest = points2.get(0);
                    // distanceBetween writes the distance in meters into distance[0]. The first
                    // point seeds the minimum.
                    Location.distanceBetween(center.latitude, center.longitude, closest.latitude, closest.longitude, distance);
                    float minDistance = distance[0];
                    List<LatLng> points3;
                    try {
                        points3 = delegate.getPoints();
                    } catch (RemoteException e) {
                        throw new RuntimeRemoteException(e);
                    }
                    // The loop measures every point again, including the first. The <= test lets a
                    // later point win a tie, so among equally near points the last one is chosen.
                    for (LatLng point : points3) {
                        Location.distanceBetween(center.latitude, center.longitude, point.latitude, point.longitude, distance);
                        if (distance[0] <= minDistance) {
                            minDistance = distance[0];
                            closest = point;
                        }
                    }
                    fragment.addTrackMarker(closest, trackTag.title, trackTag);
                }
            }
            reply.writeNoException();
            return true;
        }
        return false;
    }

    public final GoogleMap.OnPolylineClickListener listener;

    public PolylineClickListenerStub(GoogleMap.OnPolylineClickListener listener) {
        super("com.google.android.gms.maps.internal.IOnPolylineClickListener");
        this.listener = listener;
    }
}
