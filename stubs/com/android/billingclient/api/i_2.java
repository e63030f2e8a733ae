package com.android.billingclient.api;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Stand-in for Play Billing's product query call (minified i_2; Play Billing only works against a
 * Google Play host): the stand-in store sells nothing, so the listener hears on the main thread
 * that the items are unavailable, with no product list.
 */
public class i_2 implements Callable<Void> {

    public final BillingClientImpl client;
    public final String skuType;
    public final List<String> skus;
    public final z1.f_2 listener;

    public i_2(BillingClientImpl client, String skuType, List<String> skus, Object unused, z1.f_2 listener) {
        this.client = client;
        this.skuType = skuType;
        this.skus = skus;
        this.listener = listener;
    }

    @Override
    public Void call() {
        client.mainHandler.post(() -> listener.a(h_2.of(h_2.ITEM_UNAVAILABLE), null));
        return null;
    }
}
