package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Stand-in for Play Billing's Purchase (Play Billing only works against a Google Play host): an
 * owned product, as the store describes it in JSON.
 */
public class Purchase {

    public final JSONObject c;

    public Purchase(String json) throws JSONException {
        c = new JSONObject(json);
    }

    /** The product id. */
    public String a() {
        return c.optString("productId");
    }

    /** Stand-in for Purchase.PurchasesResult: the answer to a purchase query. */
    public static class PurchasesResult {

        public final BillingResult billingResult;
        public final List<Purchase> a;

        public PurchasesResult(BillingResult billingResult, List<Purchase> purchases) {
            this.billingResult = billingResult;
            this.a = purchases;
        }
    }
}
