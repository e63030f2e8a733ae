/*
 * Checks EditMetalActivity against the metal table, read back directly with SQL. A new metal saved
 * from the name field gets id 1 in an empty table and can then be renamed through an edit intent.
 * An empty name, a name that matches a stored one in another case, and an edit intent without its
 * metal are each refused.
 */
package com.belbevan.apps.godetect.ui.metal;

import data.repo.Singletons;

import static com.belbevan.apps.godetect.MainActivityTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;

import com.belbevan.apps.godetect.R;
import com.belbevan.apps.godetect.core.db.AppDatabase;
import data.Note;

import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The metal editor, started as MainActivity's add action and MetalsFragment's edit start it. */
@RunWith(RobolectricTestRunner.class)
public class EditMetalActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private EditMetalActivity activity;

    @After
    public void reset() {
        Singletons.reset();
    }

    /**
     * Returns the first column of the first row, or null when there is no row.
     */
    public static String name(String sql) {
        try (Cursor c = AppDatabase.instance.getOpenHelper().getReadableDatabase().query(sql)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /**
     * isEdit is true exactly when a metal is given, which then travels under metal with
     * index_metal 0; the name field is returned for typing.
     */
    private EditText start(Note metal) {
        Intent intent = new Intent(app, EditMetalActivity.class).putExtra("isEdit", metal != null);
        if (metal != null) {
            intent.putExtra("metal", metal).putExtra("index_metal", 0);
        }
        activity = Robolectric.buildActivity(EditMetalActivity.class, intent).setup().get();
        return activity.findViewById(R.id.txt_edit_name);
    }

    @Test
    public void newAndEditedMetalSaved() throws Exception {
        start(null).setText("Gold");
        activity.findViewById(R.id.btn_edit_save).performClick();
        // Finishing is checked at once, but the row is written later, so its name is waited for.
        assertTrue(activity.isFinishing());
        // The table starts empty, so the first metal is expected to get id 1.
        until(() -> "Gold".equals(name("SELECT name FROM metal WHERE metal_id = 1")));

        // The Note matches the stored row by id and name.
        Note gold = new Note();
        gold.id = 1;
        gold.label = "Gold";
        gold.creationDate = new Date();
        EditText field = start(gold);
        assertEquals("Gold", field.getText().toString());
        field.setText("Silver");
        activity.findViewById(R.id.btn_edit_save).performClick();
        until(() -> "Silver".equals(name("SELECT name FROM metal WHERE metal_id = 1")));
    }

    @Test
    public void emptyAndDuplicateNamesRefused() {
        // A stored Gold with id 3 gives the duplicate check something to match.
        AppDatabase.getInstance(app).getOpenHelper().getWritableDatabase().execSQL("INSERT INTO metal (metal_id, name) VALUES (3, 'Gold')");
        EditText field = start(null);
        activity.findViewById(R.id.btn_edit_save).performClick();
        assertEquals(app.getString(R.string.activity_edit_metal_field_name_error), field.getError().toString());

        // gOLD differs from Gold only in case and is still refused as a duplicate.
        field.setText("gOLD");
        activity.findViewById(R.id.btn_edit_save).performClick();
        assertEquals(app.getString(R.string.activity_edit_metal_field_name_duplicate_error), field.getError().toString());
        assertFalse(activity.isFinishing());

        // an edit without its metal closes at once
        activity = Robolectric.buildActivity(EditMetalActivity.class, new Intent(app, EditMetalActivity.class).putExtra("isEdit", true)).setup().get();
        assertTrue(activity.isFinishing());
    }
}
