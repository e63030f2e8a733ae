package com.android.billingclient.api;

/**
 * Stand-in for Play Billing's BillingClient under its minified name a_2 (Play Billing only works
 * against a Google Play host).
 */
public abstract class a_2 extends BillingClient {
}
