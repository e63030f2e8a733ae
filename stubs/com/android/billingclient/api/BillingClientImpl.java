package com.android.billingclient.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

/**
 * Stand-in for Play Billing's BillingClientImpl (Play Billing only works against a Google Play
 * host). There is no Play Store to bind to, so the connection is made at once to a store that
 * owns nothing and completes no purchase: purchase queries answer no purchases, product queries
 * answer with its catalogue, purchase flows answer that the item is unavailable.
 */
public class BillingClientImpl extends a_2 {

    /** Library version, sent with a purchase. */
    public final String b = "stand-in";

    /** What the store supports: subscriptions, subscription updates, extra purchase parameters,
     * the newer calls (pending purchases, acknowledging). Set when connected. */
    public boolean h;
    public boolean i;
    public boolean j;
    public boolean k;

    /** Whether the app takes pending purchases. */
    public final boolean n;

    /** Receives the result of a purchase screen and reports it to the purchases listener. */
    public final ResultReceiver p;

    public final z1.e_2 purchasesListener;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "BillingClient");
        thread.setDaemon(true);
        return thread;
    });
    public boolean connected;

    public BillingClientImpl(boolean enablePendingPurchases, Context context, z1.e_2 purchasesListener) {
        this.n = enablePendingPurchases;
        this.purchasesListener = purchasesListener;
        this.p = new ResultReceiver(mainHandler) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                c(h_2.of(resultCode));
            }
        };
    }

    @Override
    public void a(final billingsetup.BillingSetupListener listener) {
        connected = true;
        h = true;
        i = true;
        j = true;
        k = true;
        mainHandler.post(() -> listener.onSetupFinished(h_2.j));
    }

    public boolean isReady() {
        return connected;
    }

    /** Same as isReady. */
    public boolean b() {
        return isReady();
    }

    /**
     * Runs the call in the background. If it has not ended after the timeout, it is cancelled
     * and onTimeout runs on the main thread. Returns null when the call cannot be started.
     */
    public Future<?> d(Callable<?> call, long timeoutMillis, final Runnable onTimeout) {
        final Future<?> future;
        try {
            future = executor.submit(call);
        } catch (RejectedExecutionException e) {
            l4.b_2.f("BillingClient", "The billing call could not be started.");
            return null;
        }
        mainHandler.postDelayed(() -> {
            if (!future.isDone()) {
                future.cancel(true);
                if (onTimeout != null) {
                    onTimeout.run();
                }
            }
        }, timeoutMillis);
        return future;
    }

    /** Reports a purchase result to the purchases listener. */
    public void c(BillingResult result) {
        purchasesListener.n(result, null);
    }

    /** The result of a call that could not be started. */
    public BillingResult f() {
        return connected ? h_2.i : h_2.k;
    }
}
