/*
 * Drives the color picker dialog under Robolectric through a host activity that records what the
 * listener receives, checking that a tapped tile confirmed with the positive button reaches the
 * listener. The shared purchase level is changed inside the test and put back afterwards.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import app.ColorHelper;
import app.billing.PurchaseState;
import com.belbevan.apps.godetect.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SelectColorDialogFragmentTest {

    /** A host as the editors are: an activity that implements ColorSelectListener. */
    public static class Host extends AppCompatActivity implements SelectColorDialogFragment.ColorSelectListener {
        /**
         * The last color passed to onColorSelected, null until the dialog calls it.
         */
        String chosen;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate, because AppCompatActivity checks for an
            // AppCompat theme when it builds its views.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }

        @Override
        public void onColorSelected(DialogFragment dlg, String color) {
            chosen = color;
        }

        @Override
        public void onSelectionCancelled(DialogFragment dlg) {
        }
    }

    @After
    public void unpaid() {
        // Puts the shared purchase level back to 1, so the level a test sets does not carry into
        // other tests.
        PurchaseState.getInstance().level = 1;
    }

    @Test
    public void aTileConfirmedReachesTheListener() {
        PurchaseState.getInstance().level = 2;
        Host host = Robolectric.buildActivity(Host.class).setup().get();

        // The picker starts from "FF0000FF", so receiving "FFE91E63" shows the tapped tile's value
        // replaced the starting one.
        ColorHelper.showColorPicker(host, host.getSupportFragmentManager(), "FF0000FF");
        // Idling the main looper lets the pending fragment transaction run, so the dialog exists
        // before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.imageView3).performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idled again so the callbacks posted by the click run before the host's field is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("FFE91E63", host.chosen);
    }
}
