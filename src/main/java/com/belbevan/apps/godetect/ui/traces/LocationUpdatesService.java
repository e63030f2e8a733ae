/*
 * A bound and started service that asks the fused location provider for high-accuracy fixes. While
 * the requesting flag in LocationPreferences is set, it stores each fix as a Sample for the
 * current track and session on the repository's executor. Every fix, saved or not, is also sent as
 * a local broadcast. Binding or rebinding leaves foreground mode and rereads the track extras.
 * Unbinding while the flag is set enters the foreground with an ongoing notification, so recording
 * goes on.
 */
package com.belbevan.apps.godetect.ui.traces;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.graphics.Color;
import android.location.Location;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.belbevan.apps.godetect.R;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;

import app.ColorHelper;
import app.traces.callbacks.ForegroundNotifier;
import app.traces.callbacks.LastLocationHandler;
import app.traces.callbacks.LocationPreferences;
import data.Route;
import data.Sample;
import data.repo.GpsRepository;
import data.repo.PointInsertTask;

import java.util.Date;

/**
 * Records the fixes of a track session into gps_point. Bound by TraceActivity while it is shown;
 * while recording with no one bound, it runs in the foreground with a notification. Each fix is
 * broadcast locally to TraceActivity's receiver.
 */
public class LocationUpdatesService extends Service {
    /**
     * Used only as a prefix for the broadcast action and extra keys; senders and receivers must
     * share these constants.
     */
    public static final String PACKAGE_NAME = "com.google.android.gms.location.sample.locationupdatesforegroundservice";
    public static final String ACTION_BROADCAST = PACKAGE_NAME + ".broadcast";
    public static final String EXTRA_LOCATION = PACKAGE_NAME + ".location";
    public static final String EXTRA_SHOULD_SAVE = PACKAGE_NAME + ".shouldSaved";
    public static final String EXTRA_TRACK_ID = PACKAGE_NAME + "KEY_EXTRA_GSP_TRACK_ID";
    public static final String EXTRA_SESSION_UUID = PACKAGE_NAME + "KEY_EXTRA_GPS_TRACK_SESSION_UUID";
    /**
     * Both startForeground calls use this one id, so a new notice replaces the shown one.
     */
    public static final int NOTIFICATION_ID = 12345678;
    public static final String CHANNEL_ID = "channel_tracks";

    public final IBinder binder = new LocalBinder();
    public NotificationManager notificationManager;
    public Location currentLocation;
    public FusedLocationProviderClient locationClient;
    public LocationCallback locationCallback;
    public GpsRepository gpsRepository;
    /**
     * trackId and sessionUuid persist across binds, because readExtras falls back to the current
     * value when an extra is absent.
     */
    public long trackId;
    public int sessionUuid;
    /**
     * Set only by requestLocationUpdates. Until then the notification title falls back to the
     * tracks menu label.
     */
    public Route track;
    public int color;

    public class LocalBinder extends Binder {
        public LocationUpdatesService getService() {
            return LocationUpdatesService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        gpsRepository = GpsRepository.getInstance(getApplication());
        locationClient = new FusedLocationProviderClient(this);
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult result) {
                // Only the newest fix of a batched result is handled; earlier fixes in the same
                // result are dropped.
                onNewLocation(result.getLastLocation());
            }
        };
        // Without location permission, getLastLocation throws SecurityException and the service
        // starts with no initial fix.
        try {
            locationClient.getLastLocation().addOnCompleteListener(new LastLocationHandler(this));
        } catch (SecurityException ignored) {
        }
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist only from Android 8.0. IMPORTANCE_LOW keeps the recording
        // notice silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.menu_tracks), NotificationManager.IMPORTANCE_LOW));
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        readExtras(intent);
        // A client is back, so foreground mode ends and its notification is removed.
        stopForeground(true);
        return binder;
    }

    @Override
    public void onRebind(Intent intent) {
        readExtras(intent);
        stopForeground(true);
        super.onRebind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Recording goes on in the foreground once the trace screen is gone.
        if (LocationPreferences.isRequestingLocationUpdates(this)) {
            // The overload taking a foreground service type exists only from Android 10; older
            // versions use the two-argument call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                startForeground(NOTIFICATION_ID, buildNotification(), ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
            } else {
                startForeground(NOTIFICATION_ID, buildNotification());
            }
        }
        // Returning true makes the system call onRebind, not onBind, when a client binds again.
        return true;
    }

    public void readExtras(Intent intent) {
        trackId = intent.getLongExtra(EXTRA_TRACK_ID, trackId);
        sessionUuid = intent.getIntExtra(EXTRA_SESSION_UUID, sessionUuid);
    }

    /** Starts recording the fixes into the track, in the saved track colour. */
    public void requestLocationUpdates(long trackId, int sessionUuid, Route track) {
        this.trackId = trackId;
        this.sessionUuid = sessionUuid;
        this.track = track;
        // The saved colour is first read as hex digits without a #: FF0000 gives opaque red.
        // Failing that, it is read as a decimal colour int, such as -65536. A value that fits
        // neither form throws NumberFormatException out of the catch.
        String savedColor = ColorHelper.getSavedColor(this);
        try {
            color = Color.parseColor("#" + savedColor);
        } catch (IllegalArgumentException e) {
            color = Integer.parseInt(savedColor);
        }
        // onNewLocation and onUnbind read this flag to decide saving and foreground mode. It is
        // cleared below if the request is refused for lack of permission.
        LocationPreferences.setRequestingLocationUpdates(this, true);
        // Starting the service, not just binding it, keeps it alive after the last client unbinds,
        // until stopSelf runs in removeLocationUpdates.
        startService(new Intent(getApplicationContext(), LocationUpdatesService.class));
        LocationRequest request = LocationRequest.create();
        // Fixes are asked for about every 10 s, but are accepted as often as every 5 s when other
        // requests produce them.
        request.setInterval(10000L);
        request.setFastestInterval(5000L);
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        try {
            // Callbacks arrive on the main looper, so onNewLocation runs on the main thread and
            // hands the insert to the executor.
            locationClient.requestLocationUpdates(request, locationCallback, Looper.getMainLooper());
        } catch (SecurityException e) {
            LocationPreferences.setRequestingLocationUpdates(this, false);
        }
    }

    public void removeLocationUpdates() {
        locationClient.removeLocationUpdates(locationCallback);
        // Clearing the flag also stops onUnbind from entering the foreground, and stopSelf ends
        // the started state so the service can be destroyed once unbound.
        LocationPreferences.setRequestingLocationUpdates(this, false);
        stopSelf();
    }

    public void onNewLocation(Location location) {
        // Kept for the notification text.
        currentLocation = location;
        boolean shouldSave = LocationPreferences.isRequestingLocationUpdates(this);
        if (shouldSave) {
            Sample point = new Sample();
            point.creationDate = new Date();
            point.latitude = location.getLatitude();
            point.longitude = location.getLongitude();
            point.color = color;
            point.trackId = trackId;
            point.trackSessionUuid = sessionUuid;
            // The database insert runs on the repository's executor, off the main thread.
            gpsRepository.executor.execute(new PointInsertTask(gpsRepository, point, new ForegroundNotifier(this)));
        }
        Intent intent = new Intent(ACTION_BROADCAST);
        intent.putExtra(EXTRA_LOCATION, location);
        // Receivers tell a saved fix from an unsaved one by this extra.
        intent.putExtra(EXTRA_SHOULD_SAVE, shouldSave);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    /** The recording notice: the track's name and the last fix. */
    public Notification buildNotification() {
        Location location = currentLocation;
        // Before any fix the text is a generic recording message. After a fix it is the raw
        // coordinates, for example (12.5, -3.25).
        String text = location == null ? getString(R.string.activity_trace_notification_recording_in_progress)
                : "(" + location.getLatitude() + ", " + location.getLongitude() + ")";
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle(track != null ? track.label : getString(R.string.menu_tracks))
                .setContentText(text)
                .setSmallIcon(R.drawable.ic_menu_tracks)
                .setOngoing(true)
                .setWhen(System.currentTimeMillis())
                .build();
    }
}
