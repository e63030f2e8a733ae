package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Stand-in for Play Billing's purchase query call (minified d_2; Play Billing only works against
 * a Google Play host): the stand-in store owns nothing, so it answers OK with no purchases.
 */
public class d_2 implements Callable<Purchase.PurchasesResult> {

    public final BillingClientImpl client;
    public final String skuType;

    public d_2(BillingClientImpl client, String skuType) {
        this.client = client;
        this.skuType = skuType;
    }

    @Override
    public Purchase.PurchasesResult call() {
        return new Purchase.PurchasesResult(h_2.j, new ArrayList<>());
    }
}
