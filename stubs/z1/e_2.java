package z1;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * Stand-in for Play Billing's PurchasesUpdatedListener (minified z1.e_2; Play Billing only works
 * against a Google Play host): hears the result of a purchase.
 */
public interface e_2 {

    void n(BillingResult billingResult, List<Purchase> purchases);
}
