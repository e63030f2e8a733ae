package app.map.internal;

import android.location.Location;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.belbevan.apps.godetect.ui.home.HomeFragment;

import java.util.List;
import java.util.Objects;

import overlay.TrackTag;

public abstract class PolylineClickListenerStub extends k4.d_2 implements p4.t_2 {
    @Override
    public final boolean G(int code, Parcel source, Parcel reply, int flags) {
        if (code == 1) {
            // A tap counts only when the polyline's tag unwraps to a non-null object; otherwise
            // the reply is written and nothing else happens.
            final k4.c_2 delegate = k4.b_2.s0(source.readStrongBinder());
            o4.b_2.j_2 listener = ((o4.m_2) this).a;
            Objects.requireNonNull(delegate, "null reference");
            final HomeFragment fragment = (HomeFragment) listener;
            Objects.requireNonNull(fragment);
            Object geoTrail = null;
            try {
                geoTrail = f4.d_2.c1(delegate.b());
            } catch (RemoteException e) {

                // RemoteException is checked, so each remote read rethrows it wrapped in s1.c_2.
                throw new s1.c_2(e);
            }
            if (geoTrail != null) {
                List<LatLng> points;
                try {
                    points = delegate.a();
                } catch (RemoteException e) {

                    throw new s1.c_2(e);
                }
                // An empty point list is skipped, since get(0) below needs at least one point.
                if (points.size() > 0) {
                    Object geoTrail2 = null;
                    try {
                        geoTrail2 = f4.d_2.c1(delegate.b());
                    } catch (RemoteException e) {

                        throw new s1.c_2(e);
                    }
                    // Throws ClassCastException if the tag is anything other than a TrackTag.
                    TrackTag geoTrail3 = (TrackTag) geoTrail2;
                    LatLngBounds latLngBounds = fragment.map.e().h().f;
                    // Center of the visible bounds, allowing for bounds that cross the antimeridian
                    LatLng latLng = latLngBounds.southwest;
                    double d = (latLngBounds.northeast.latitude + latLng.latitude) / 2.0;
                    double d1 = latLngBounds.northeast.longitude;
                    double d2 = latLng.longitude;
                    // Example: with southwest longitude 170 and northeast −170, the east edge
                    // becomes 190, so the center is 180 rather than 0.
                    if (!(d2 <= d1)) {
                        d1 += 360.0;
                    }
                    // LatLng wraps a longitude past 180 back into range.
                    LatLng latLng1 = new LatLng(d, (d1 + d2) / 2.0);
                    float[] f = new float[1];
                    List<LatLng> points2;
                    try {
                        points2 = delegate.a();
                    } catch (RemoteException e) {
                        throw new s1.c_2(e);
                    }
                    // Pick the trail point closest to the visible center
                    LatLng latLng2 = points2.get(0);
                    // distanceBetween writes the distance in meters into f[0]. The first point
                    // seeds the minimum.
                    Location.distanceBetween(latLng1.latitude, latLng1.longitude, latLng2.latitude, latLng2.longitude, f);
                    float f2 = f[0];
                    List<LatLng> points3;
                    try {
                        points3 = delegate.a();
                    } catch (RemoteException e) {
                        throw new s1.c_2(e);
                    }
                    for (LatLng latLng3 : points3) {
                        Location.distanceBetween(latLng1.latitude, latLng1.longitude, latLng3.latitude, latLng3.longitude, f);
                        // Using <= means the last of several equally close points wins.
                        if (f[0] <= f2) {
                            f2 = f[0];
                            latLng2 = latLng3;
                        }
                    }
                    // The marker goes on the chosen trail point and is labelled with the trail's
                    // name.
                    fragment.addTrackMarker(latLng2, geoTrail3.title, geoTrail3);
                }
            }
            reply.writeNoException();
            return true;
        }
        return false;
    }

    public PolylineClickListenerStub() {
        super("com.google.android.gms.maps.internal.IOnPolylineClickListener");
    }
}
