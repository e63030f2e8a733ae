package com.google.android.play.core.review;

import android.app.PendingIntent;

/**
 * Stand-in for Play Core's ReviewInfo (Play Core review only works
 * against a Google Play host): what opens the review screen.
 */
public class ReviewInfo {

    public final PendingIntent launchIntent;

    public ReviewInfo(PendingIntent launchIntent) {
        this.launchIntent = launchIntent;
    }

    public PendingIntent getLaunchIntent() {
        return launchIntent;
    }
}
