package review;

import android.app.PendingIntent;

/**
 * Stand-in for Play Core's ReviewInfo (renamed review.ReviewDetails; Play Core review only works
 * against a Google Play host): what opens the review screen.
 */
public class ReviewDetails {

    public final PendingIntent launchIntent;

    public ReviewDetails(PendingIntent launchIntent) {
        this.launchIntent = launchIntent;
    }

    public PendingIntent getLaunchIntent() {
        return launchIntent;
    }
}
