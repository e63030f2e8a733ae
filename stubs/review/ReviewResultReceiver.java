package review;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import completion.CompletionSource;

/**
 * Stand-in for Play Core's review result receiver (renamed review.ReviewResultReceiver; Play Core
 * review only works against a Google Play host): completes the review task when the review
 * screen closes, whatever its result.
 */
public class ReviewResultReceiver extends ResultReceiver {

    public final CompletionSource completionSource;

    public ReviewResultReceiver(Handler handler, CompletionSource completionSource) {
        super(handler);
        this.completionSource = completionSource;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        completionSource.setResult(null);
    }
}
