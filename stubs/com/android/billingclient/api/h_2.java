package com.android.billingclient.api;

/**
 * Stand-in for Play Billing's table of fixed results (minified h_2; Play Billing only works
 * against a Google Play host). The codes are Play Billing's public response codes.
 */
public class h_2 {

    public static final int OK = 0;
    public static final int SERVICE_DISCONNECTED = -1;
    public static final int SERVICE_TIMEOUT = -3;
    public static final int FEATURE_NOT_SUPPORTED = -2;
    public static final int ITEM_UNAVAILABLE = 4;
    public static final int DEVELOPER_ERROR = 5;
    public static final int ERROR = 6;
    public static final int ITEM_NOT_OWNED = 8;

    /** Acknowledging is not supported. */
    public static final BillingResult b = of(FEATURE_NOT_SUPPORTED);
    /** No product type given. */
    public static final BillingResult f = of(DEVELOPER_ERROR);
    /** Extra purchase parameters are not supported. */
    public static final BillingResult g = of(FEATURE_NOT_SUPPORTED);
    /** No purchase token given. */
    public static final BillingResult h = of(DEVELOPER_ERROR);
    /** The call failed. */
    public static final BillingResult i = of(ERROR);
    public static final BillingResult j = of(OK);
    public static final BillingResult k = of(SERVICE_DISCONNECTED);
    public static final BillingResult l = of(SERVICE_TIMEOUT);
    /** Subscriptions are not supported. */
    public static final BillingResult m = of(FEATURE_NOT_SUPPORTED);
    /** Subscription updates are not supported. */
    public static final BillingResult n = of(FEATURE_NOT_SUPPORTED);

    public static BillingResult of(int responseCode) {
        BillingResult.Builder builder = BillingResult.newBuilder();
        builder.a = responseCode;
        return builder.build();
    }
}
