/*
 * Screen for adding a category or editing one passed in the activity's intent, with a name field
 * and a colour that is picked in a dialog or cleared. The intent's isEdit flag picks the mode:
 * edit mode reads the parcelled category and its index and closes with RESULT_CANCELED if either
 * is missing, while add mode creates a new TimedItem stamped with the current date. Save checks
 * that the name is non-empty and not used by another category ignoring case, then writes the
 * category through a background update or insert task and closes with RESULT_OK. The task's
 * outcome is shown later as a toast.
 */
package com.belbevan.apps.godetect.ui.category;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.belbevan.apps.godetect.R;

import app.ColorHelper;
import app.dao.CategoryDaoImpl;
import app.dialog.SelectColorDialogFragment;
import base.BaseFragment;
import data.TimedItem;
import data.repo.CategoryRepository;

import java.util.Date;

/**
 * Edit category fragment
 */
public class EditCategoryActivityFragment extends BaseFragment implements SelectColorDialogFragment.ColorSelectListener {

    public static final int REQUEST_NONE = 0x00;

    /**
     * Read from the intent in onCreateView; on save it chooses the update task over the insert
     * task.
     */
    public boolean isEdit = false;
    public CategoryRepository repository;
    /**
     * The category being edited or created; the colour and save handlers change it in place and
     * pass it to the repository task.
     */
    public TimedItem category;

    public EditText nameEdit;
    public Button colorButton;
    public ImageButton colorDropdown;
    public ImageView deleteColorImage;

    /**
     * Hex colour without the leading hash, or null when none is chosen; it is handed to the picker
     * as the starting colour.
     */
    public String selectedColor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        repository = CategoryRepository.getInstance(getActivity().getApplication());
        View rootView = inflater.inflate(R.layout.fragment_edit_category, container, false);

        // Setup edit fields
        nameEdit = rootView.findViewById(R.id.category_edit_name);
        nameEdit.addTextChangedListener(new DirtyTextWatcher(nameEdit));

        // Setup color stuffs
        colorButton = rootView.findViewById(R.id.category_edit_color);
        colorDropdown = rootView.findViewById(R.id.category_edit_color_dropdown);
        deleteColorImage = rootView.findViewById(R.id.category_edit_delete_color);

        // The dropdown and the colour button open the same picker, and the choice comes back
        // through onColorSelected.
        colorDropdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ColorHelper.showColorPicker(getContext(), fragmentManager, selectedColor);
            }
        });

        colorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ColorHelper.showColorPicker(getContext(), fragmentManager, selectedColor);
            }
        });

        deleteColorImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete color
                selectedColor = null;
                // Both places are cleared: selectedColor feeds the picker and category.color is
                // what gets saved.
                category.color = null;
                colorButton.setBackgroundColor(Color.TRANSPARENT);
                // Flags the form as changed, as onColorSelected does.
                dirty = true;
            }
        });

        Intent intent = getActivity().getIntent();
        if (intent != null){
            this.isEdit = intent.getBooleanExtra("isEdit", false);

            if (isEdit){
                category = intent.getParcelableExtra("category");
                // -1 is the default when the extra is absent; the index is only checked here and
                // is not used further.
                int categoryIndex = intent.getIntExtra("index_category", -1);

                // Returning early skips wiring the save and cancel buttons, since the activity is
                // already finishing with RESULT_CANCELED.
                if ((categoryIndex == -1) || (category == null)){
                    getActivity().setResult(Activity.RESULT_CANCELED);
                    getActivity().finish();
                    return rootView;
                }

                getActivity().setTitle(R.string.activity_edit_category_title_edit);
                nameEdit.setText(category.label);

                String colorString = category.color;
                // Without a stored colour the button keeps its layout background and selectedColor
                // stays null.
                if (colorString != null){
                    selectedColor = colorString;
                    colorButton.setBackgroundColor(Color.parseColor("#" + colorString));
                }
            } else {
                getActivity().setTitle(R.string.activity_edit_category_title_add);
                category = new TimedItem();
                category.creationDate = new Date();
            }
        }

        Button saveButton = rootView.findViewById(R.id.btn_edit_discovery_save);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isValid = true;

                String name = nameEdit.getText().toString();

                // Validate name
                if (name.length() == 0){
                    nameEdit.setError(getResources().getString(R.string.activity_edit_category_field_name_error));
                    nameEdit.requestFocus();
                    isValid = false;
                } else {
                    // Look up an existing category with the same name, ignoring case
                    String lowerName = name.toLowerCase();
                    // The cast reaches the DAO's database so the lookup can run right here on the
                    // calling thread, before the screen closes.
                    CategoryDaoImpl categoryDao = (CategoryDaoImpl) repository.categoryDao;
                    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT category_id FROM category WHERE lower(name) = ?", 1);
                    if (lowerName == null){
                        query.bindNull(1);
                    } else {
                        query.bindString(1, lowerName);
                    }
                    categoryDao.database.assertNotSuspendingTransaction();
                    Cursor cursor = DBUtil.query(categoryDao.database, query, false, null);
                    long existingId;
                    try{
                        if (cursor.moveToFirst()){
                            existingId = cursor.getLong(0);
                        } else {
                            existingId = 0L;
                        }
                    } finally {
                        cursor.close();
                        query.release();
                    }

                    // A match counts as a duplicate only when it is another row: editing category
                    // 5 and finding id 5 means its own name was kept.
                    if ((existingId > 0) && category.id != existingId){
                        nameEdit.setError(getResources().getString(R.string.activity_edit_category_field_name_duplicate_error));
                        nameEdit.requestFocus();
                        isValid = false;
                    }
                }

                if (isValid){

                    // Result intent for the invoking activity
                    Intent resultIntent = new Intent();

                    try{
                        category.label = nameEdit.getText().toString();
                    } catch (Exception ex){
                        // Noop
                    }

                    // The screen is closed before the task reports, so its message goes through the
                    // application.
                    final Context appContext = getActivity().getApplicationContext();
                    try{
                        if (isEdit){
                            // Update the existing category in the background
                            new CategoryRepository.UpdateTask(repository.categoryDao, new CategoryRepository.CategoryCallback() {
                                @Override
                                public void onUpdated(long id, boolean updated) {
                                    // The updated flag chooses between the success and the error
                                    // message.
                                    Toast.makeText(appContext, appContext.getString(updated ? R.string.message_edit_category_update_success : R.string.message_edit_category_save_update_error),
                                            Toast.LENGTH_SHORT).show();
                                }
                            }).execute(category);
                        } else {
                            // Insert the new category in the background
                            new CategoryRepository.InsertTask(repository.categoryDao, new CategoryRepository.CategoryCallback() {
                                @Override
                                public void onInserted(long id) {
                                    // A positive id selects a success message; zero or less
                                    // selects the error message.
                                    Toast.makeText(appContext, appContext.getString(id > 0 ? (isEdit ? R.string.message_edit_category_update_success : R.string.message_edit_category_save_success) : R.string.message_edit_category_save_update_error),
                                            Toast.LENGTH_SHORT).show();

                                }
                            }).execute(category);
                        }
                    } catch (Exception ex){
                        // Noop
                    }

                    // The screen closes without waiting for the task, so the write may still be
                    // running when the caller receives RESULT_OK.
                    getActivity().setResult(Activity.RESULT_OK, resultIntent);
                    getActivity().finish();
                }
            }
        });

        Button cancelButton = rootView.findViewById(R.id.btn_edit_discovery_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelEdit();
            }
        });

        if (savedInstanceState != null){
            // Restores the changed flag after the fragment is recreated, read under the KEY_DIRTY
            // key.
            dirty = savedInstanceState.getBoolean("KEY_DIRTY");
        }

        return rootView;
    }

    @Override
    public void onColorSelected(androidx.fragment.app.DialogFragment host, String selectedColor) {
        // A null colour is ignored; clearing the colour goes through the delete image instead.
        if (selectedColor != null){

            this.selectedColor = selectedColor;

            // The button is only tinted while the fragment is attached, but the colour is still
            // stored on the category either way.
            if (getContext() != null){
                colorButton.setBackgroundColor(Color.parseColor("#" + selectedColor));
            }

            category.color = selectedColor;
            dirty = true;
        }
    }

    @Override
    public void onSelectionCancelled(androidx.fragment.app.DialogFragment host) {
        // Noop
    }
}
