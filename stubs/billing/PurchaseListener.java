package billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.c_2;

import java.util.List;

/**
 * Stand-in for Play Billing's PurchasesUpdatedListener (renamed billing.PurchaseListener; Play
 * Billing only works against a Google Play host): hears the result of a purchase.
 */
public interface PurchaseListener extends z1.e_2 {

    void onPurchasesUpdated(c_2 billingResult, List<Purchase> purchases);

    @Override
    default void n(BillingResult billingResult, List<Purchase> purchases) {
        onPurchasesUpdated(billingResult, purchases);
    }
}
