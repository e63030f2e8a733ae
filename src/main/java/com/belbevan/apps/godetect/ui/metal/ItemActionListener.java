/*
 * Connects row buttons to fragment actions: edit opens the edit screen for that position, while
 * delete first shows a cancelable yes/no dialog whose Yes button gets a DeleteConfirmListener
 * carrying this listener and the position.
 */
package com.belbevan.apps.godetect.ui.metal;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.belbevan.apps.godetect.R;

public class ItemActionListener implements MetalAdapter.OnMetalActionListener {

    public final MetalsFragment fragment;

    @Override
    public void onEdit(final int position) {
        MetalsFragment.openEditMetal(fragment, position);
    }

    @Override
    public void onDelete(final int position) {
        // Confirm
        final AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        builder.setTitle(R.string.dialog_confirm_delete_metal_title);
        builder.setMessage(R.string.dialog_confirm_delete_metal_message);
        builder.setCancelable(true);

        // The position is captured when the dialog opens and is used unchanged when Yes is tapped
        // later.
        final DeleteConfirmListener confirm = new DeleteConfirmListener(this, position);
        builder.setPositiveButton(R.string.dialog_yes, confirm);

        // Tapping No or cancelling just closes the dialog and leaves the list untouched.
        builder.setNegativeButton(R.string.dialog_no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int id) {
                // Nothing to do
            }
        });

        final AlertDialog alert = builder.create();
        alert.show();
    }

    public ItemActionListener(MetalsFragment fragment) {
        this.fragment = fragment;
    }
}
