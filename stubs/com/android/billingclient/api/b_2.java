package com.android.billingclient.api;

import android.content.Context;

/**
 * Stand-in for Play Billing's BillingClientImpl under its minified name b_2 (Play Billing only
 * works against a Google Play host): the client the app builds.
 */
public class b_2 extends BillingClientImpl {

    public b_2(boolean enablePendingPurchases, Context context, z1.e_2 purchasesListener) {
        super(enablePendingPurchases, context, purchasesListener);
    }
}
