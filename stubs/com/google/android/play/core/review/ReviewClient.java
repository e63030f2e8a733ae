package com.google.android.play.core.review;

import android.content.Context;

/**
 * Stand-in for Play Core's review service client (Play Core review
 * only works against a Google Play host). There is no review screen here, so each request is
 * answered at once with review details that have nothing to open.
 */
public class ReviewClient {

    public ReviewClient(Context context) {
    }

    public ReviewInfo requestReviewDetails() {
        return new ReviewInfo(null);
    }
}
