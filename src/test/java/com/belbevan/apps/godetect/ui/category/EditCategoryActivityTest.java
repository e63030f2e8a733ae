/*
 * Robolectric tests of EditCategoryActivity, built directly with the extras the add and edit paths
 * pass: isEdit, category and index_category. They check that the colour picker opens only when
 * PurchaseState.level is set, and that saving writes the category table and reports with a toast
 * even after the screen is destroyed. They also check that empty names, names differing only in
 * case, and an edit without its category are refused. Rows are read back through
 * EditMetalActivityTest.name.
 */
package com.belbevan.apps.godetect.ui.category;

import data.repo.Singletons;

import static com.belbevan.apps.godetect.ui.metal.EditMetalActivityTest.name;
import static com.belbevan.apps.godetect.MainActivityTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import app.billing.PurchaseState;
import com.belbevan.apps.godetect.R;
import com.belbevan.apps.godetect.core.db.AppDatabase;
import data.TimedItem;
import data.repo.CategoryRepository;

import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The category editor, started as MainActivity's add action and CategoriesFragment's edit start it. */
@RunWith(RobolectricTestRunner.class)
public class EditCategoryActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so a test can drive the editor's lifecycle, for example destroying it right after Save.
     */
    private ActivityController<EditCategoryActivity> controller;
    private EditCategoryActivity activity;

    @After
    public void reset() {
        Singletons.reset();
    }

    /**
     * isEdit is true only when a category is passed, and the edit case always uses position 0.
     * setup runs create, start and resume, and the name field is returned for typing.
     */
    private EditText start(TimedItem category) {
        Intent intent = new Intent(app, EditCategoryActivity.class).putExtra("isEdit", category != null);
        if (category != null) {
            intent.putExtra("category", category).putExtra("index_category", 0);
        }
        controller = Robolectric.buildActivity(EditCategoryActivity.class, intent).setup();
        activity = controller.get();
        return activity.findViewById(R.id.category_edit_name);
    }

    @Test
    public void newCategorySavedWithoutColourWhenUnpaid() throws Exception {
        start(null).setText("Coins");
        activity.findViewById(R.id.category_edit_color).performClick();
        ShadowLooper.idleMainLooper();
        // With the purchase level untouched, the colour button shows the packs-only toast instead
        // of adding the picker fragment.
        assertEquals(app.getString(R.string.purchase_option_packs_only), ShadowToast.getTextOfLatestToast());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("SELECT_COLOR_DIALOG_FRAGMENT"));

        activity.findViewById(R.id.btn_edit_discovery_save).performClick();
        // the closed screen is gone before the save reports
        controller.pause().stop().destroy();
        until(() -> app.getString(R.string.message_edit_category_save_success).equals(ShadowToast.getTextOfLatestToast()));
        // The table starts empty, so the new category gets category_id 1, and its colour stays
        // NULL.
        assertEquals("Coins", name("SELECT name FROM category WHERE category_id = 1"));
        assertNull(name("SELECT color FROM category WHERE category_id = 1"));
    }

    @Test
    public void editedCategorySavedWithColourPickedInAPaidPack() throws Exception {
        AppDatabase.getInstance(app).getOpenHelper().getWritableDatabase().execSQL("INSERT INTO category (category_id, name) VALUES (5, 'Coins')");
        // Setting the purchase level to 2 makes the colour button open the picker dialog instead
        // of the toast.
        PurchaseState.getInstance().level = 2;
        TimedItem coins = new TimedItem();
        coins.id = 5;
        coins.label = "Coins";
        coins.creationDate = new Date();
        start(coins).setText("Old coins");
        activity.findViewById(R.id.category_edit_color).performClick();
        ShadowLooper.idleMainLooper();
        androidx.appcompat.app.AlertDialog picker = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The tapped swatch's colour is stored as the text "FFE91E63", as the last assertion
        // reads.
        picker.findViewById(R.id.imageView3).performClick();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        activity.findViewById(R.id.btn_edit_discovery_save).performClick();
        controller.pause().stop().destroy();
        // Because isEdit is set, the update message is shown instead of the save message.
        until(() -> app.getString(R.string.message_edit_category_update_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Old coins", name("SELECT name FROM category WHERE category_id = 5"));
        assertEquals("FFE91E63", name("SELECT color FROM category WHERE category_id = 5"));
    }

    @Test
    public void emptyAndDuplicateNamesRefused() {
        AppDatabase.getInstance(app).getOpenHelper().getWritableDatabase().execSQL("INSERT INTO category (category_id, name) VALUES (5, 'Coins')");
        EditText field = start(null);
        activity.findViewById(R.id.btn_edit_discovery_save).performClick();
        // Saving with an empty name sets the field's error instead of saving.
        assertEquals(app.getString(R.string.activity_edit_category_field_name_error), field.getError().toString());

        // "COINS" differs from the stored 'Coins' only in case and is still refused as a
        // duplicate, and the screen stays open.
        field.setText("COINS");
        activity.findViewById(R.id.btn_edit_discovery_save).performClick();
        assertEquals(app.getString(R.string.activity_edit_category_field_name_duplicate_error), field.getError().toString());
        assertFalse(activity.isFinishing());

        // an edit without its category closes at once
        activity = Robolectric.buildActivity(EditCategoryActivity.class, new Intent(app, EditCategoryActivity.class).putExtra("isEdit", true)).setup().get();
        assertTrue(activity.isFinishing());
    }
}
