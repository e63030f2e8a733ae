package billing;

import com.android.billingclient.api.c_2;

/**
 * Stand-in for Play Billing's BillingClientStateListener (renamed billing.BillingSetupListener;
 * Play Billing only works against a Google Play host): hears when the store connection is set up
 * or lost.
 */
public interface BillingSetupListener {

    void onBillingSetupFinished(c_2 billingResult);

    void onBillingServiceDisconnected();
}
