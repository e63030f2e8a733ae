package z1;

import android.os.Bundle;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

/**
 * Stand-in for Play Billing's purchase screen call (minified z1.g_2; Play Billing only works
 * against a Google Play host): the stand-in store completes no purchase, so it answers that the
 * item is unavailable, with no purchase screen.
 */
public class g_2 implements Callable<Bundle> {

    public final BillingClientImpl client;
    public final SkuDetails sku;

    public g_2(BillingClientImpl client, d_2 params, SkuDetails sku) {
        this.client = client;
        this.sku = sku;
    }

    public g_2(BillingClientImpl client, SkuDetails sku, String skuType) {
        this.client = client;
        this.sku = sku;
    }

    @Override
    public Bundle call() {
        return unavailable(sku);
    }

    /** The store's answer for a product it does not sell. */
    public static Bundle unavailable(SkuDetails sku) {
        Bundle response = new Bundle();
        response.putInt("RESPONSE_CODE", com.android.billingclient.api.h_2.ITEM_UNAVAILABLE);
        response.putString("DEBUG_MESSAGE", sku.getSku() + " can't be bought here.");
        return response;
    }
}
