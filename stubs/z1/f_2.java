package z1;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.c_2;

import java.util.List;

/**
 * Stand-in for Play Billing's SkuDetailsResponseListener (minified z1.f_2; Play Billing only works
 * against a Google Play host): hears the products found for sale.
 */
public interface f_2 {

    void a(BillingResult billingResult, List<SkuDetails> skuDetails);

    /** Same as a, under its unminified name. */
    default void onSkuDetailsResponse(c_2 billingResult, List<SkuDetails> skuDetails) {
        a((BillingResult) billingResult, skuDetails);
    }
}
