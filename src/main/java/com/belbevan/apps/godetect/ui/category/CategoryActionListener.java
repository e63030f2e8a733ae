/*
 * Handles a row's edit and delete actions from CategoryAdapter for one CategoriesFragment. Edit
 * reuses the fragment's openEditCategory. Delete only asks for confirmation: Yes hands the row
 * position to a DeleteConfirmListener, which does the actual removal, and No just closes the
 * dialog.
 */
package com.belbevan.apps.godetect.ui.category;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.belbevan.apps.godetect.R;

public class CategoryActionListener implements CategoryAdapter.ItemActionListener {

    public final CategoriesFragment fragment;

    public CategoryActionListener(CategoriesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEdit(int position) {
        CategoriesFragment.openEditCategory(fragment, position);
    }

    @Override
    public void onDelete(int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                fragment.getActivity());
        builder.setTitle(R.string.dialog_confirm_delete_category_title);
        builder.setMessage(R.string.dialog_confirm_delete_category_message);
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.dialog_yes, new DeleteConfirmListener(this, position));
        builder.setNegativeButton(R.string.dialog_no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // nothing to do, just close
            }
        });
        builder.show();
    }
}
