package com.android.billingclient.api;

/**
 * Stand-in for Play Billing's BillingClient (Play Billing only works against a Google Play host):
 * the connection to the store, which owns nothing and completes no purchase here.
 */
public abstract class BillingClient {

    /** Starts the connection; the listener hears when it is set up. */
    public abstract void a(billingsetup.BillingSetupListener listener);

    /** Starts the connection, for a listener of the other kind. */
    public void a(final billing.BillingSetupListener listener) {
        a(new billingsetup.BillingSetupListener() {
            @Override
            public void onSetupFinished(BillingResult billingResult) {
                listener.onBillingSetupFinished(billingResult);
            }

            @Override
            public void onServiceDisconnected() {
                listener.onBillingServiceDisconnected();
            }
        });
    }
}
