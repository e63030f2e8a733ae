package z1;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;

/**
 * Stand-in for Play Billing's BillingFlowParams (minified z1.d_2; Play Billing only works against
 * a Google Play host): what a purchase flow is asked to buy.
 */
public class d_2 {

    /** Account id, old product, old purchase token, profile id. */
    public String a;
    public String b;
    public String c;
    public String d;

    /** Proration mode. */
    public int e;

    /** The products to buy. */
    public ArrayList<SkuDetails> f;

    /** Whether the flow is for a VR headset. */
    public boolean g;

    public d_2(Void unused) {
    }
}
