package app.billing;

import util.EnumOrdinal;

public class PurchaseState {

    public static PurchaseState instance;

    /**
     * Level of purchases: 1 for none, 2 for the expert pack, 3 for the pro pack
     */

    public int level = 1;

    /**
     * True if the path option has been purchased
     */

    public boolean pathPurchased = false;

    public static synchronized PurchaseState getInstance() {
        if(instance == null) {
            instance = new PurchaseState();
        }
        return instance;
    }

    /**
     * Get the limit of packs depending on the player purchases
     *
     * @return the pack limit
     */
    public int getPackLimit() {
        int ordinal = EnumOrdinal.ordinal(level);
        if (ordinal != 1) {
            if (ordinal != 2) {
                return 15;
            }
            return 100000000;
        }
        return 200;
    }
}
