package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Play Billing's SkuDetails (Play Billing only works against a Google Play host): a
 * product for sale, as the store describes it in JSON.
 */
public class SkuDetails {

    public final JSONObject b;

    public SkuDetails(String json) throws JSONException {
        b = new JSONObject(json);
    }

    /** The price, formatted for display. */
    public String a() {
        return b.optString("price");
    }

    public String d() {
        return b.optString("skuPackageName");
    }

    public String getType() {
        return b.optString("type");
    }

    public String getSku() {
        return b.optString("productId");
    }
}
