package billing;

/**
 * Stand-in for Play Billing's AcknowledgePurchaseParams (renamed billing.AcknowledgeParams; Play
 * Billing only works against a Google Play host): the purchase to acknowledge.
 */
public class AcknowledgeParams {

    public String purchaseToken;

    public AcknowledgeParams(Void unused) {
    }
}
