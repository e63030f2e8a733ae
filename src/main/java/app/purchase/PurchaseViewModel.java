package app.purchase;

import c1.r_2;

/**
 * Adds no members. ProPackFragment requests it by this class.
 */
public class PurchaseViewModel extends r_2 {
}
