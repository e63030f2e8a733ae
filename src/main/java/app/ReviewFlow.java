/*
 * Listener on the review-info request task. On success it launches Play Core's dialog wrapper
 * activity with the review's launch intent and a result receiver. When the receiver's task
 * completes, a RateFirstLaunchRecorder reset runs on the main thread. A failed request does
 * nothing, leaving the rating preferences untouched.
 */
package app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewResultReceiver;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.QueuedListener;
import com.google.android.play.core.tasks.Task;
import com.google.android.play.core.tasks.TaskCompletionSource;
import com.google.android.play.core.tasks.TaskExecutors;

import java.util.Objects;
import java.util.concurrent.Executor;

    /** Launches the in-app review once its details are available and records the completion. */
    public final class ReviewFlow implements OnCompleteListener {
        public final ReviewManager dialogHelper;
        public final Activity activity;
        public final SharedPreferences preferences;
        public final Context context;

        public ReviewFlow(ReviewManager dialogHelper, Activity activity, SharedPreferences preferences, Context context) {
            this.dialogHelper = dialogHelper;
            this.activity = activity;
            this.preferences = preferences;
            this.context = context;
        }

        @Override
        public final void onComplete(Task taskReviewInfo) {
            // getResult is read only for a successful task. Failures fall through with no launch
            // and no reset.
            if (taskReviewInfo.isSuccessful()) {
                ReviewInfo reviewInfo = (ReviewInfo) taskReviewInfo.getResult();

                // This fails fast before the handler is read from the manager.
                Objects.requireNonNull(dialogHelper);
                Intent intent = new Intent(activity, PlayCoreDialogWrapperActivity.class);
                intent.putExtra("confirmation_intent", reviewInfo.getLaunchIntent());
                // The receiver completes this source's task when the review flow reports back. The
                // recorder below hangs off that task, not off the review-info task.
                TaskCompletionSource resultReceiver = new TaskCompletionSource(15);
                // The result receiver posts on the review manager's handler.
                Handler handler = dialogHelper.handler;
                intent.putExtra(
                        "result_receiver",
                        new ReviewResultReceiver(handler, resultReceiver));
                activity.startActivity(intent);

                Task customizedReviewFlow = resultReceiver.task;
                // The recorder gets the same preferences and context, so it resets the keys
                // RatePolicy counts.
                RateFirstLaunchRecorder recorder = new RateFirstLaunchRecorder(preferences, context);
                Objects.requireNonNull(customizedReviewFlow);
                Executor executor = TaskExecutors.MAIN_THREAD;
                // The recorder is wrapped with the main-thread executor so its preference writes
                // run there. dispatch is called only after the listener is queued.
                customizedReviewFlow.listeners.add(new QueuedListener<>(executor, recorder));
                customizedReviewFlow.dispatch();
            }
        }
    }
