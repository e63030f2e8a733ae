package androidx.appcompat.widget;

import android.os.Handler;
import android.os.Looper;

import review.ReviewClient;
import review.ReviewDetails;
import tasks.PendingResult;

/**
 * Stand-in for Play Core's ReviewManager (minified and misplaced as androidx.appcompat.widget.m_2;
 * Play Core review only works against a Google Play host): asks the review client for a review
 * flow.
 */
public class m_2 {

    public final ReviewClient client;

    /** Main-thread handler for the review result. */
    public final Handler c = new Handler(Looper.getMainLooper());

    public m_2(ReviewClient client) {
        this.client = client;
    }

    /** Requests a review flow; the task completes with the review details. */
    public PendingResult<ReviewDetails> k() {
        PendingResult<ReviewDetails> request = new PendingResult<>();
        request.setResult(client.requestReviewDetails());
        return request;
    }
}
