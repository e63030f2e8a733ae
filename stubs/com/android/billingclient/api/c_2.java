package com.android.billingclient.api;

/**
 * Stand-in for Play Billing's BillingResult under its minified name c_2 (Play Billing only works
 * against a Google Play host): the response code of a billing call. Each result is a
 * BillingResult.
 */
public abstract class c_2 {

    /** Response code: 0 is OK. */
    public int a;
}
