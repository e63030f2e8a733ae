package app.billing;

/**
 * What a purchase query hands its result back to.
 */
public interface PurchaseQueryCallback {
}
