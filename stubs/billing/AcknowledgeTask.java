package billing;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.h_2;

import java.util.concurrent.Callable;

/**
 * Stand-in for Play Billing's acknowledge call (renamed billing.AcknowledgeTask; Play Billing only
 * works against a Google Play host): the stand-in store owns nothing, so the listener hears on the
 * main thread that the purchase is not owned.
 */
public class AcknowledgeTask implements Callable<Void> {

    public final BillingClientImpl client;
    public final AcknowledgeParams params;
    public final AcknowledgeListener listener;

    public AcknowledgeTask(BillingClientImpl client, AcknowledgeParams params, AcknowledgeListener listener) {
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Void call() {
        client.mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(h_2.of(h_2.ITEM_NOT_OWNED)));
        return null;
    }
}
