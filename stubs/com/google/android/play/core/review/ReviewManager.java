package com.google.android.play.core.review;

import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.review.ReviewClient;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.tasks.Task;

/**
 * Stand-in for Play Core's ReviewManager (Play Core review only works against a Google Play host):
 * asks the review client for a review flow.
 */
public class ReviewManager {

    public final ReviewClient client;

    /** Main-thread handler for the review result. */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public ReviewManager(ReviewClient client) {
        this.client = client;
    }

    /** Requests a review flow; the task completes with the review details. */
    public Task<ReviewInfo> requestReviewFlow() {
        Task<ReviewInfo> request = new Task<>();
        request.setResult(client.requestReviewDetails());
        return request;
    }
}
