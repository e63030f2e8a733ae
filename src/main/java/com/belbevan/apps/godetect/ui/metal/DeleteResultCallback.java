/*
 * Reports the outcome of a background metal delete: on success the row at the confirm listener's
 * position is removed from the adapter's view, and in either case a short toast says whether the
 * deletion worked.
 */
package com.belbevan.apps.godetect.ui.metal;

import android.widget.Toast;

import com.belbevan.apps.godetect.R;

import data.repo.Result;
import data.repo.ResultCallback;

public class DeleteResultCallback implements ResultCallback<Boolean> {

    private final DeleteConfirmListener confirmListener;

    @Override
    public void onResult(final Result<Boolean> result) {
        // Delete from view
        final boolean isSuccess = result instanceof Result.Success;
        // Only the view is told that the row left; displayedMetals itself is not changed in this
        // method.
        if (isSuccess) {
            confirmListener.itemListener.fragment.adapter.notifyItemRemoved(confirmListener.position);
        }

        // No toast is shown when getContext() returns null.
        if (null != confirmListener.itemListener.fragment.getContext()) {
            Toast
                    .makeText(
                            confirmListener.itemListener.fragment.getContext(),
                            isSuccess ? R.string.message_confirm_metal_deleted : R.string.message_edit_metal_delete_error,
                            Toast.LENGTH_SHORT)
                    .show();
        }
    }

    public DeleteResultCallback(final DeleteConfirmListener listener) {
        confirmListener = listener;
    }
}
