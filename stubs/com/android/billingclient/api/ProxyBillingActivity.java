package com.android.billingclient.api;

import android.app.Activity;

/**
 * Stand-in for Play Billing's ProxyBillingActivity (Play Billing only works against a Google Play
 * host): the screen that would show the store's purchase page. The stand-in store completes no
 * purchase, so no purchase flow gets this far.
 */
public class ProxyBillingActivity extends Activity {
}
