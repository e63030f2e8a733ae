package com.android.billingclient.api;

/**
 * Stand-in for Play Billing's BillingResult (Play Billing only works against a Google Play host):
 * the response code of a billing call.
 */
public class BillingResult extends c_2 {

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {

        /** Response code of the result to build. */
        public int a;

        public BillingResult build() {
            BillingResult result = new BillingResult();
            result.a = a;
            return result;
        }
    }
}
