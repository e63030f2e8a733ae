/*
 * Lets the user pick one category, or all of them, from radio buttons built at runtime.
 * newInstance copies the candidates and the preselected category into the arguments.
 * onCreateDialog reads them, or the saved state, into fields and adds an "all" button followed by
 * one button per category; each click updates selectedCategory. Apply passes that field to the
 * host activity, with null meaning all, while Cancel only cancels the dialog. The host must
 * implement CategorySelectListener.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import com.belbevan.apps.godetect.R;

import java.util.ArrayList;
import java.util.List;

import app.ColorHelper;
import app.StringUtils;
import data.TimedItem;
import androidx.fragment.app.DialogFragment;

public class SelectCategoryDialogFragment extends DialogFragment {
    public static String categoriesKey = "SELECT_CATEGORY_DIALOG_FRAGMENT_KEY_CATEGORIES";
    public static String selectedCategoryKey = "SELECT_CATEGORY_DIALOG_FRAGMENT_KEY_SELECTED_CATEGORY";
    public ArrayList<TimedItem> categories;
    public TimedItem selectedCategory;
    public CategorySelectListener listener;

    /**
     * Either argument may be null, in which case its key is left out and reads back as null. The
     * list is copied into an ArrayList because putParcelableArrayList takes that type.
     */
    public static SelectCategoryDialogFragment newInstance(List<TimedItem> selectableCategories, TimedItem selected) {
        SelectCategoryDialogFragment frag = new SelectCategoryDialogFragment();
        Bundle args = new Bundle();
        if (selectableCategories != null) {
            args.putParcelableArrayList(categoriesKey, new ArrayList<>(selectableCategories));
        }
        if (selected != null) {
            args.putParcelable(selectedCategoryKey, selected);
        }
        frag.setArguments(args);
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedState) {
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        View rootView = inflater.inflate(R.layout.fragment_dialog_select_category, null);
        categories = requireArguments().getParcelableArrayList(categoriesKey);
        selectedCategory = requireArguments().getParcelable(selectedCategoryKey);
        // Saved state replaces the arguments after recreation. onSaveInstanceState stores the
        // current selection, so a pick made before a configuration change survives.
        if (savedState != null) {
            categories = savedState.getParcelableArrayList(categoriesKey);
            selectedCategory = savedState.getParcelable(selectedCategoryKey);
        }
        RadioGroup rg = rootView.findViewById(R.id.radioSelectCategory);
        // With no categories, or none given, the group stays empty, not even showing the "all"
        // option.
        if (categories != null && categories.size() > 0 && getContext() != null) {
            RadioButton noCat = new RadioButton(getContext());
            // Ids are generated so that the RadioGroup can track checked state without ids from a
            // layout.
            int id = View.generateViewId();
            noCat.setId(id);
            noCat.setText(getString(R.string.filter_category_all));
            // "All" starts checked. A preselected category checked later replaces it, since a
            // RadioGroup keeps only one checked child.
            noCat.setChecked(true);
            // Tinted black, the same default used for categories that have no color.
            ColorHelper.tintRadioButton(noCat, "000000");
            rg.addView(noCat);
            noCat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedCategory = null;
                }
            });
            for (int i = 0; i < categories.size(); i++) {
                TimedItem category = categories.get(i);
                RadioButton rdbtn = new RadioButton(getContext());
                id = View.generateViewId();
                rdbtn.setId(id);
                rdbtn.setText(category.label);
                ColorHelper.tintRadioButton(rdbtn, (StringUtils.isNotBlank(category.color) ? category.color : "000000"));
                if (selectedCategory != null) {
                    // Parceled categories are new objects, so the preselected one is matched by
                    // id rather than by reference.
                    rdbtn.setChecked(category.id == selectedCategory.id);
                }

                // The index is copied into a final local so that the click listener can read it.
                final int index = i;
                rdbtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        selectedCategory = categories.get(index);
                    }
                });
                rg.addView(rdbtn);
            }
        }


        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.menu_filter_category);
        builder.setView(rootView);
        builder.setPositiveButton(R.string.generic_message_apply,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // selectedCategory is null when "all" was clicked, or when no preselection
                        // was given and nothing was clicked.
                        if (listener != null) {
                            listener.onCategorySelected(SelectCategoryDialogFragment.this, selectedCategory);
                        }
                    }
                });
        builder.setNegativeButton(R.string.generic_message_cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requireDialog().cancel();
                    }
                });
        return builder.create();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            listener = (CategorySelectListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    getActivity().toString() +
                            " must implement SelectCategoryDialogFragment");
        }
    }

    /**
     * Stores the current list and selection, null included, under the argument keys.
     */
    @Override
    public void onSaveInstanceState(Bundle savedState) {
        savedState.putParcelableArrayList(categoriesKey, categories);
        savedState.putParcelable(selectedCategoryKey, selectedCategory);
    }

    /**
     * A null category stands for the "all" choice.
     */
    public interface CategorySelectListener {
        void onCategorySelected(DialogFragment dlg, TimedItem category);
    }


}
