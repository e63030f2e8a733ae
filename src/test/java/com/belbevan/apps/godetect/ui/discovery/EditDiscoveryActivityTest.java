/*
 * Drives the discovery editor through Robolectric the way a user would: each test builds
 * EditDiscoveryActivity from an intent, types into the fields of its EditDiscoveryFragment and
 * clicks through pickers and dialogs. It then saves or cancels and reads the discovery table back
 * with plain SQL. Setup grants fine location and registers the Gallery provider plus a fake app
 * for both the image pick and the camera intents, so the picker's buttons have an activity to
 * start. The helpers share the controller, activity and editor fields, which start or recreate
 * must fill before pick, save or dialog is called.
 */
package com.belbevan.apps.godetect.ui.discovery;

import static com.belbevan.apps.godetect.MainActivityTest.until;

import data.repo.Singletons;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.DiscoveryFragmentFinder;
import app.FileUtils;
import app.billing.PurchaseState;
import com.belbevan.apps.godetect.R;
import com.belbevan.apps.godetect.core.db.AppDatabase;
import data.Place;
import data.repo.CategoryRepository;
import data.repo.DiscoveryRepository;
import data.repo.MetalRepository;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The discovery editor, started by its intent as the add action, the list and the map start it. */
@RunWith(RobolectricTestRunner.class)
public class EditDiscoveryActivityTest {
    /**
     * The Robolectric application, used as the context for intents, resources, the content
     * resolver and the database.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by start and replaced by recreate; editor is looked up inside activity, so a
     * reference kept across recreate would point at the destroyed instance.
     */
    private ActivityController<EditDiscoveryActivity> controller;
    private EditDiscoveryActivity activity;
    private EditDiscoveryFragment editor;

    /** A gallery app's picture: a content uri with the file's path in the media DATA column. */
    public static class Gallery extends ContentProvider {
        /**
         * Set by pick just before the gallery result is delivered; query reports this file's path
         * for whatever uri is asked.
         */
        static File file;
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the projection, selection and order and always answers one row with a single
         * _data column, the media DATA column the class comment names.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            cursor.addRow(new Object[]{file.getAbsolutePath()});
            return cursor;
        }
        /**
         * Every uri is typed as a JPEG image.
         */
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        /**
         * Writes change nothing: insert gives no uri, and delete and update report zero rows.
         */
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Before each test, grants fine location for the map tests and installs the fake picture apps
     * and provider.
     */
    @Before
    public void grantAndInstallApps() {
        // storage access is never granted on recent versions
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Robolectric.setupContentProvider(Gallery.class, "test.gallery");
        // Each intent gets its own ResolveInfo that names the action as the activity, so the
        // package manager resolves both an image pick and a camera capture to an app.
        for (Intent intent : new Intent[]{new Intent(Intent.ACTION_PICK).setType("image/*"), new Intent(MediaStore.ACTION_IMAGE_CAPTURE)}) {
            // This local app hides the Application field, hence this.app below.
            ResolveInfo app = new ResolveInfo();
            app.activityInfo = new ActivityInfo();
            app.activityInfo.packageName = "pictures";
            app.activityInfo.name = intent.getAction();
            shadowOf(this.app.getPackageManager()).addResolveInfoForIntent(intent, app);
        }
    }

    /**
     * Runs after every test, passed or failed, so whatever Singletons holds is reset before the
     * next test.
     */
    @After
    public void reset() {
        Singletons.reset();
    }


    /**
     * A null discovery starts the editor for a new entry, and the add title is checked for that
     * case; otherwise the Place travels in index_discovery. setup() takes the activity through
     * create, start and resume.
     */
    private void start(Place discovery) {
        Intent intent = new Intent(app, EditDiscoveryActivity.class);
        if (discovery != null) {
            intent.putExtra("index_discovery", discovery);
        }
        controller = Robolectric.buildActivity(EditDiscoveryActivity.class, intent).setup();
        activity = controller.get();
        editor = DiscoveryFragmentFinder.findEditDiscoveryFragment(activity);
    }

    /** The editor recreated, as after a rotation or when the system needs its memory. */
    private void recreate() {
        // The activity is destroyed and rebuilt from its saved state, so activity and editor are
        // read again.
        controller.recreate();
        activity = controller.get();
        editor = DiscoveryFragmentFinder.findEditDiscoveryFragment(activity);
    }

    /** The gallery app returns the picture at uri, whose media path is file. */
    private void pick(android.view.View slot, Uri uri, File file) {
        // Order matters: the file is set first, then a click on the slot opens the
        // IMAGE_PICKER_FRAGMENT dialog and its gallery button starts the pick intent, and only
        // then is that intent answered with RESULT_OK and the uri.
        Gallery.file = file;
        slot.performClick();
        dialog("IMAGE_PICKER_FRAGMENT").getView().findViewById(R.id.gallery).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /**
     * Runs raw SQL on the writable database, used to seed categories, metals and discoveries
     * before the editor starts.
     */
    private void exec(String sql) {
        AppDatabase.getInstance(app).getOpenHelper().getWritableDatabase().execSQL(sql);
    }

    private String[] row(String sql) {
        // Reads AppDatabase.instance directly instead of calling getInstance, so it relies on that
        // field being set by exec or by the editor before it runs.
        try (Cursor c = AppDatabase.instance.getOpenHelper().getReadableDatabase().query(sql)) {
            // No matching row gives null, which the refusal and cancel tests assert.
            if (!c.moveToFirst()) return null;
            String[] values = new String[c.getColumnCount()];
            // Every column is read as text: a height of 2.5 comes back as "2.5", and a NULL column
            // comes back as null.
            for (int i = 0; i < values.length; i++) values[i] = c.getString(i);
            return values;
        }
    }

    private void save() throws InterruptedException {
        // Saving is only known to be done once the activity is finishing, so that condition is
        // handed to until after the click.
        activity.findViewById(R.id.btn_edit_discovery_save).performClick();
        until(activity::isFinishing);
    }

    private DialogFragment dialog(String tag) {
        // Idles the main looper first so that fragment transactions posted by the last click are
        // committed; a tag with no fragment gives null.
        ShadowLooper.idleMainLooper();
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void newDiscoverySavedWithItsFieldsAndPictureCopied() throws Exception {
        // Category 7 and metal 4 are seeded so each spinner has an entry after position 0;
        // choosing position 1 below is expected to store those ids.
        exec("INSERT INTO category (category_id, name, creation_date) VALUES (7, 'Coins', 0)");
        exec("INSERT INTO metal (metal_id, name, creation_date) VALUES (4, 'Silver', 0)");
        Uri picked = Uri.parse("content://test.gallery/1");
        // Only this uri gets an input stream, holding bytes 1, 2, 3, which must end up in the
        // copied picture.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(picked, () -> new java.io.ByteArrayInputStream(new byte[]{1, 2, 3}));
        // A file already inside the pictures directory, holding byte 4, for the second picture
        // slot.
        File inFolder = new File(FileUtils.getPicturesDirectory(app), "kept.jpg");
        inFolder.getParentFile().mkdirs();
        Files.write(inFolder.toPath(), new byte[]{4});
        start(null);
        assertEquals(app.getString(R.string.activity_edit_discovery_title_add), activity.getTitle().toString());

        editor.nameInput.setText("Roman denarius");
        // The spinners are filled after start, so the selections wait until each one holds more
        // than one entry.
        until(() -> editor.categorySpinner.getCount() > 1 && editor.metalSpinner.getCount() > 1);
        editor.categorySpinner.setSelection(1);
        editor.metalSpinner.setSelection(1);
        ShadowLooper.idleMainLooper();
        // Confirming the date picker opens a time picker, which is the latest dialog once the
        // looper idles.
        editor.dateButton.performClick();
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        datePicker.updateDate(2021, Calendar.MAY, 17);
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        TimePickerDialog timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        timePicker.updateTime(9, 45);
        timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Typed with a comma, expected back as 2.5.
        editor.heightInput.setText("2,5");
        editor.deepInput.setText("30");

        // The media path here is a temp file outside the pictures folder, so the picture is
        // expected to be copied from the uri's stream into that folder.
        pick(editor.pictureView, picked, File.createTempFile("picked", ".jpg"));
        // a picture already in the pictures folder is kept where it is
        pick(editor.pictureView2, Uri.parse("content://test.gallery/2"), inFolder);
        save();

        // The first five columns are compared as text; then come the date and the two path and
        // name pairs of the pictures.
        String[] saved = row("SELECT name, category_id, metal_id, height, deep, discovery_date, image_path, image_name, additional_image_path, additional_image_name FROM discovery");
        assertArrayEquals(new String[]{"Roman denarius", "7", "4", "2.5", "30"}, java.util.Arrays.copyOf(saved, 5));
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(Long.parseLong(saved[5]));
        // Calendar.MONTH counts from zero, so May 17, 2021 at 9:45 reads back as 2021-4-17 9:45.
        assertEquals("2021-4-17 9:45", date.get(Calendar.YEAR) + "-" + date.get(Calendar.MONTH) + "-" + date.get(Calendar.DAY_OF_MONTH) + " " + date.get(Calendar.HOUR_OF_DAY) + ":" + date.get(Calendar.MINUTE));
        // The copied picture's folder is the pictures directory with a trailing separator; its
        // name is not fixed, so the next line reads it from saved[7].
        assertEquals(FileUtils.getPicturesDirectory(app) + File.separator, saved[6]);
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(saved[6], saved[7]).toPath()));
        // The file that was already in the folder keeps its own folder and name.
        assertArrayEquals(new String[]{inFolder.getParent() + File.separator, "kept.jpg"}, java.util.Arrays.copyOfRange(saved, 8, 10));
        // A successful save hands RESULT_OK back to the caller.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    /**
     * A weight typed as 1,5 passes, while the empty name, a height of tall and a conductivity of
     * 12.5 each get their error; nothing is stored and the editor stays open.
     */
    @Test
    public void emptyNameAndMeasureNotANumberAreRefused() throws Exception {
        start(null);
        editor.weightInput.setText("1,5");
        editor.heightInput.setText("tall");
        editor.conductivityInput.setText("12.5");
        // Clicked directly instead of through save, whose wait for finishing would never end here.
        activity.findViewById(R.id.btn_edit_discovery_save).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(app.getString(R.string.activity_edit_discovery_field_name_error), editor.nameInput.getError().toString());
        assertEquals(app.getString(R.string.activity_edit_discovery_field_number_error), editor.heightInput.getError().toString());
        assertEquals(app.getString(R.string.activity_edit_discovery_field_number_error), editor.conductivityInput.getError().toString());
        assertNull(editor.weightInput.getError());
        assertFalse(activity.isFinishing());
        assertNull(row("SELECT name FROM discovery"));
    }

    /**
     * Editing a stored discovery: the removed first picture is cleared in the row and its file
     * deleted, while the second picture and its file stay.
     */
    @Test
    public void existingDiscoveryEditedAndRemovedPictureDeleted() throws Exception {
        File picture = new File(FileUtils.getPicturesDirectory(app), "old.jpg");
        File second = new File(picture.getParent(), "second.jpg");
        picture.getParentFile().mkdirs();
        Files.write(picture.toPath(), new byte[]{9});
        Files.write(second.toPath(), new byte[]{8});
        // Same form as the saved paths in the first test, ending with a separator.
        String folder = picture.getParent() + "/";
        // The row and the Place below hold the same values, as if the Place had been read from
        // this row.
        exec("INSERT INTO discovery (discovery_id, name, image_path, image_name, additional_image_path, additional_image_name, discovery_date) VALUES (3, 'Button', '" + folder + "', 'old.jpg', '" + folder + "', 'second.jpg', 0)");
        Place discovery = new Place();
        discovery.rowId = 3;
        discovery.title = "Button";
        discovery.imagePath = folder;
        discovery.imageName = "old.jpg";
        discovery.additionalImagePath = folder;
        discovery.additionalImageName = "second.jpg";
        discovery.discoveryDate = new Date(0);
        start(discovery);
        assertEquals("Button", editor.nameInput.getText().toString());

        editor.nameInput.setText("Brass button");
        // Clears the first picture; the save must then null its path and name and delete old.jpg.
        editor.removePictureButton.performClick();
        // a new second picture that can't be read leaves the stored one
        pick(editor.pictureView2, Uri.parse("content://test.gallery/unreadable"), File.createTempFile("unreadable", ".jpg"));
        save();

        assertArrayEquals(new String[]{"Brass button", null, null, folder, "second.jpg"},
                row("SELECT name, image_path, image_name, additional_image_path, additional_image_name FROM discovery WHERE discovery_id = 3"));
        assertFalse(picture.exists());
        assertTrue(second.exists());
    }

    /**
     * A fix simulated while the map dialog is open is shown there, and it is still saved after the
     * dialog is cancelled and the editor recreated.
     */
    @Test
    public void locationChosenOnTheMapIsSaved() throws Exception {
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Location permission is granted in setup; the GPS provider is switched on here so the map
        // can receive the fix.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        start(null);
        editor.nameInput.setText("Ring");
        editor.locationButton.performClick();
        DialogFragment map = dialog("MAP_DIALOG_FRAGMENT");

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.5);
        fix.setLongitude(2.25);
        fix.setTime(System.currentTimeMillis());
        // The fix goes to listeners on the GPS provider; idling lets the dialog handle it before
        // its text is read.
        shadowOf(locationManager).simulateLocation(fix);
        ShadowLooper.idleMainLooper();
        // Latitude and longitude are shown on two lines, the second indented by a tab.
        assertEquals("48.5, \n\t2.25", ((TextView) map.getView().findViewById(R.id.tx_edit_location_coordinates)).getText().toString());
        map.getView().findViewById(R.id.btn_edit_location_cancel).performClick();
        // The test expects the coordinates to survive both the cancel and the recreation.
        recreate();
        save();

        assertArrayEquals(new String[]{"48.5", "2.25"}, row("SELECT latitude, longitude FROM discovery"));
    }

    /**
     * A camera result that arrives after the editor is recreated still gives a saved picture that
     * exists in the pictures folder.
     */
    @Test
    public void photoFromTheCameraIsKeptWhenTheEditorIsRecreatedMeanwhile() throws Exception {
        start(null);
        editor.nameInput.setText("Ring");
        editor.pictureView.performClick();
        dialog("IMAGE_PICKER_FRAGMENT").getView().findViewById(R.id.camera).performClick();
        // The request code is kept because the result is dispatched to the new activity's registry
        // after recreation, not to the old one.
        int camera = shadowOf(activity).getNextStartedActivityForResult().requestCode;
        recreate();
        // The result carries no data intent, yet the saved row must still name an existing file.
        activity.getActivityResultRegistry().dispatchResult(camera, Activity.RESULT_OK, null);
        save();

        String[] saved = row("SELECT image_path, image_name FROM discovery");
        assertEquals(FileUtils.getPicturesDirectory(app) + File.separator, saved[0]);
        assertTrue(new File(saved[0], saved[1]).exists());
    }

    /**
     * With GPS disabled, the map dialog shows its turn-on button.
     */
    @Test
    public void withLocationOffTheMapOffersToTurnItOn() {
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        start(null);
        editor.locationButton.performClick();
        DialogFragment map = dialog("MAP_DIALOG_FRAGMENT");
        ShadowLooper.idleMainLooper();
        assertEquals(android.view.View.VISIBLE, map.getView().findViewById(R.id.btn_edit_location_on).getVisibility());
    }

    /**
     * At the default purchase level the coordinates icon only toasts and opens no dialog; at level
     * 3 it opens the dialog, and the values typed there are saved, including a negative longitude.
     */
    @Test
    public void typedCoordinatesNeedTheProPack() throws Exception {
        start(null);
        editor.nameInput.setText("Buckle");
        editor.coordinatesIcon.performClick();
        assertEquals(app.getString(R.string.purchase_option_pro_only), ShadowToast.getTextOfLatestToast());
        assertNull(dialog("EDIT_COORDINATES_FRAGMENT"));

        // The level is set straight on the PurchaseState singleton.
        PurchaseState.getInstance().level = 3;
        editor.coordinatesIcon.performClick();
        Dialog coordinates = dialog("EDIT_COORDINATES_FRAGMENT").getDialog();
        ((TextView) coordinates.findViewById(R.id.txEditLatitude)).setText("45.75");
        ((TextView) coordinates.findViewById(R.id.txEditLongitude)).setText("-1.5");
        ((androidx.appcompat.app.AlertDialog) coordinates).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        save();

        assertArrayEquals(new String[]{"45.75", "-1.5"}, row("SELECT latitude, longitude FROM discovery"));
    }

    /**
     * The colour button toasts at the default level and opens its dialog at level 2, a lower level
     * than typed coordinates need.
     */
    @Test
    public void markerColourNeedsAPaidPack() {
        start(null);
        editor.colorButton.performClick();
        assertEquals(app.getString(R.string.purchase_option_packs_only), ShadowToast.getTextOfLatestToast());
        assertNull(dialog("SELECT_COLOR_DIALOG_FRAGMENT"));

        PurchaseState.getInstance().level = 2;
        editor.colorButton.performClick();
        assertTrue(dialog("SELECT_COLOR_DIALOG_FRAGMENT").isAdded());
    }

    /**
     * With a typed name, cancel first asks; only the confirm dialog's positive button finishes the
     * editor, and nothing is stored.
     */
    @Test
    public void cancelWithChangesAsksBeforeLeaving() {
        start(null);
        editor.nameInput.setText("Nail");
        activity.findViewById(R.id.btn_edit_discovery_cancel).performClick();
        assertFalse(activity.isFinishing());

        androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        assertNull(row("SELECT name FROM discovery"));
    }
}
