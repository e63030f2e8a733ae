package billing;

import com.android.billingclient.api.c_2;

/**
 * Stand-in for Play Billing's AcknowledgePurchaseResponseListener (renamed
 * billing.AcknowledgeListener; Play Billing only works against a Google Play host): hears whether
 * a purchase was acknowledged.
 */
public interface AcknowledgeListener {

    void onAcknowledgePurchaseResponse(c_2 billingResult);
}
