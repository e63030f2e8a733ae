package billingsetup;

import com.android.billingclient.api.BillingResult;

/**
 * Stand-in for Play Billing's BillingClientStateListener (renamed billingsetup.BillingSetupListener;
 * Play Billing only works against a Google Play host): hears when the store connection is set up
 * or lost.
 */
public interface BillingSetupListener {

    void onSetupFinished(BillingResult billingResult);

    void onServiceDisconnected();
}
