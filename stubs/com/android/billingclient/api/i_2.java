package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Stand-in for Play Billing's product query call (minified i_2; Play Billing only works against a
 * Google Play host): the stand-in store offers a small catalogue, so the listener hears on the
 * main thread OK with the products of the requested ids that the catalogue holds.
 */
public class i_2 implements Callable<Void> {

    /** What the stand-in store offers: product id, price text, price in micros. */
    public static final String[][] CATALOGUE = {
            {"pro_version.0120", "€4.99", "4990000"},
            {"expert_version.0120", "€2.99", "2990000"},
            {"w_path_version.0321", "€1.99", "1990000"},
            {"w_path_version.0221", "€0.99", "990000"},
    };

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
    public Void call() throws JSONException {
        final List<SkuDetails> found = new ArrayList<>();
        for (String sku : skus) {
            for (String[] product : CATALOGUE) {
                if (product[0].equals(sku)) {
                    found.add(new SkuDetails(new JSONObject().put("productId", sku).put("type", "inapp")
                            .put("price", product[1]).put("price_amount_micros", Long.parseLong(product[2])).toString()));
                }
            }
        }
        client.mainHandler.post(() -> listener.a(h_2.j, found));
        return null;
    }
}
