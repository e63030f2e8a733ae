/*
 * Checks the pack limit a PurchaseState reports: 15 for a new state, 200 at level 2, 100000000 at
 * level 3.
 */
package app;

import static org.junit.Assert.assertEquals;

import app.billing.PurchaseState;
import org.junit.Test;

public class PurchaseStateTest {

    @Test
    public void packLimitFollowsTheLevel() {
        PurchaseState state = new PurchaseState();
        assertEquals(15, state.getPackLimit());
        state.level = 2;
        assertEquals(200, state.getPackLimit());
        state.level = 3;
        assertEquals(100000000, state.getPackLimit());
    }
}
