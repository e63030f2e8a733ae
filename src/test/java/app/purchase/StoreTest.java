/*
 * Robolectric tests of the store screen. A plain activity acting as the gate opens the store
 * through PurchaseUtils on a chosen tab, and the intent it starts is used to build the store. The
 * tests check the selected tab, the toast that names the option, each pack's description and price
 * label, and that buying here only shows the error toast. Each test begins with a cleared
 * PurchaseState singleton, and store pages are found among the activity's fragments by their type.
 */
package app.purchase;

import data.repo.Singletons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.billing.PurchaseState;
import app.billing.PurchaseUtils;
import com.belbevan.apps.godetect.R;
import com.belbevan.apps.godetect.ui.store.StoreActivity;
import com.google.android.material.tabs.TabLayout;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    @Before
    public void unpaid() {
        // The shared state is dropped before each test so levels or purchases from earlier tests
        // do not carry over.
        PurchaseState.instance = null;
    }

    /** Opens the store as a gate does, on the given tab, and lets the billing calls answer. */
    private StoreActivity openStore(int tab) throws InterruptedException {
        Activity gate = Robolectric.setupActivity(Activity.class);
        PurchaseUtils.openStore(gate, gate, R.string.purchase_option_gpath_only, tab);
        // The gate only asks to start an activity; the intent is captured here and used to build
        // the store, as the system would.
        Intent intent = shadowOf(gate).getNextStartedActivity();
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class, intent).setup().get();
        // Twenty rounds of a 10 ms sleep and a looper idle give the billing answers time to arrive
        // and their posted work time to run, since the prices and labels depend on them.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return store;
    }

    /**
     * Returns the first fragment of the given type, cast to StoreFragment; if no page matches, the
     * test fails with the class name.
     */
    private StoreFragment page(StoreActivity store, Class<?> type) {
        for (Fragment fragment : store.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return (StoreFragment) fragment;
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    @Test
    public void storeOpensOnTheTabTheGateAsksFor() throws Exception {
        // Two tab positions are tried, each with a new store, so the chosen tab really comes from
        // the gate's request.
        for (int tab : new int[]{0, 2}) {
            StoreActivity store = openStore(tab);
            assertEquals(tab, ((ViewPager) store.findViewById(R.id.storePager)).getCurrentItem());
            assertEquals(tab, ((TabLayout) store.findViewById(R.id.storeTabs)).getSelectedTabPosition());
            // The toast shows the text of the option the gate passed in.
            assertEquals(store.getString(R.string.purchase_option_gpath_only), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void eachPackShowsItsDescriptionAndPrice() throws Exception {
        StoreActivity store = openStore(1);
        Class<?>[] packs = {ProPackFragment.class, ExpertPackFragment.class, WPathPackFragment.class};
        int[] details = {R.string.purchase_pack_pro_details, R.string.purchase_pack_expert_details,
                R.string.purchase_gpath_details};
        // Expected button labels in pack order; the last holds the struck-out price, a line break,
        // then the buy text.
        String[] labels = {"Buy €4.99", "Buy €2.99", "€1.99\nBuy €0.99"};
        for (int i = 0; i < packs.length; i++) {
            StoreFragment pack = page(store, packs[i]);
            Spanned description = (Spanned) pack.packDescriptionView.getText();
            assertEquals(store.getString(details[i]), description.toString());
            // Each description carries exactly one TypefaceSpanCompat span over its text.
            assertEquals(1, description.getSpans(0, description.length(), TypefaceSpanCompat.class).length);
            assertEquals(labels[i], pack.actionButton.getText().toString());
        }
        StoreFragment path = page(store, WPathPackFragment.class);
        assertEquals(View.VISIBLE, path.actionTextView.getVisibility());
        assertEquals(store.getString(R.string.purchase_special_offer), path.actionTextView.getText().toString());
        Spanned label = (Spanned) path.actionButton.getText();
        StrikethroughSpan[] struck = label.getSpans(0, label.length(), StrikethroughSpan.class);
        // The strikethrough span covers exactly the old price in the label.
        assertEquals("€1.99", label.subSequence(label.getSpanStart(struck[0]), label.getSpanEnd(struck[0])).toString());
    }

    @Test
    public void buyingShowsTheErrorAndLeavesTheAppUnpaid() throws Exception {
        StoreActivity store = openStore(1);
        for (Class<?> pack : new Class<?>[]{ProPackFragment.class, ExpertPackFragment.class, WPathPackFragment.class}) {
            // The toast is reset for each pack, so each assertion reads the toast that pack's
            // click produced.
            ShadowToast.reset();
            page(store, pack).actionButton.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(store.getString(R.string.purchase_error), ShadowToast.getTextOfLatestToast());
        }
        // After all three attempts no activity has started, the level is still 1 and the path is
        // not marked as bought.
        assertNull(shadowOf(store).getNextStartedActivity());
        assertEquals(1, PurchaseState.getInstance().level);
        assertFalse(PurchaseState.getInstance().pathPurchased);
    }
}
