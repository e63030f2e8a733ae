package billing;

import com.android.billingclient.api.h_2;

/**
 * Stand-in for Play Billing's timeout of a background call (renamed billing.FutureTimeout; Play
 * Billing only works against a Google Play host): tells the waiting listener that the call timed
 * out.
 */
public class FutureTimeout implements Runnable {

    public final z1.f_2 skuDetailsListener;
    public final AcknowledgeListener acknowledgeListener;

    public FutureTimeout(z1.f_2 listener) {
        this.skuDetailsListener = listener;
        this.acknowledgeListener = null;
    }

    public FutureTimeout(AcknowledgeListener listener) {
        this.skuDetailsListener = null;
        this.acknowledgeListener = listener;
    }

    @Override
    public void run() {
        if (skuDetailsListener != null) {
            skuDetailsListener.a(h_2.l, null);
        } else {
            acknowledgeListener.onAcknowledgePurchaseResponse(h_2.l);
        }
    }
}
