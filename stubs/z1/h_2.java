package z1;

import android.os.Bundle;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

/**
 * Stand-in for Play Billing's purchase screen call with extra parameters (minified z1.h_2; Play
 * Billing only works against a Google Play host): answers as z1.g_2, that the item is
 * unavailable.
 */
public class h_2 implements Callable<Bundle> {

    public final BillingClientImpl client;
    public final SkuDetails sku;
    public final Bundle extras;

    public h_2(BillingClientImpl client, int apiVersion, SkuDetails sku, String skuType, d_2 params, Bundle extras) {
        this.client = client;
        this.sku = sku;
        this.extras = extras;
    }

    @Override
    public Bundle call() {
        return g_2.unavailable(sku);
    }
}
