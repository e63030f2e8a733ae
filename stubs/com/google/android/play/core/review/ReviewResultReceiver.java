package com.google.android.play.core.review;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.google.android.play.core.tasks.TaskCompletionSource;

/**
 * Stand-in for Play Core's review result receiver (Play Core
 * review only works against a Google Play host): completes the review task when the review
 * screen closes, whatever its result.
 */
public class ReviewResultReceiver extends ResultReceiver {

    public final TaskCompletionSource completionSource;

    public ReviewResultReceiver(Handler handler, TaskCompletionSource completionSource) {
        super(handler);
        this.completionSource = completionSource;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        completionSource.setResult(null);
    }
}
