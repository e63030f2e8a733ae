/*
 * Starts a query of owned in-app purchases when billing setup reports code 0. It keeps the view
 * model, context and client, and the query task reads them back through QueryCallback.
 */
package app.billing;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;

import billingsetup.BillingSetupListener;
import viewmodel.BillingViewModel;

public class PurchaseListener implements BillingSetupListener {

    public final BillingViewModel listener;

    public final Context context;

    public final BillingClient billingClient;

    public PurchaseListener(BillingViewModel listener, Context context, BillingClient billingClient) {
        this.listener = listener;
        this.context = context;
        this.billingClient = billingClient;
    }

    @Override
    public void onSetupFinished(BillingResult billingResult) {
        // Only a result code of 0 starts the query; any other setup result leaves purchase state
        // as it was.
        if (billingResult.a == 0) {
            new PurchaseQueryTask(new QueryCallback(), billingClient).execute(new Void[0]);
        }
    }

    /**
     * A lost connection is ignored here, and no query is restarted.
     */
    @Override
    public void onServiceDisconnected() {
    }

    /**
     * Callback handed to the purchase query; gives it access to this listener
     */
    public class QueryCallback implements PurchaseQueryCallback {
        public final PurchaseListener outer = PurchaseListener.this;
    }

}
