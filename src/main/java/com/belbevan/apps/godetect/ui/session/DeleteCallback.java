/*
 * Finishes a session delete. On success it removes the row at the DeleteConfirmListener's index
 * from the list adapter, and in both outcomes it shows a matching toast while the fragment still
 * has a context.
 */
package com.belbevan.apps.godetect.ui.session;

import android.widget.Toast;

import com.belbevan.apps.godetect.R;

import data.repo.SessionRepository;

/**
 * Listener for delete confirmed.
 */
public class DeleteCallback extends SessionRepository.SessionCallbackAdapter {

    public final DeleteConfirmListener confirmListener;

    @Override
    public void onDeleted(long deletedCount, boolean success) {
        // Refresh.
        if (success) {
            // Uses the index captured when the confirm dialog was built.
            confirmListener.itemListener.fragment.adapter.removeItem(confirmListener.sessionIndex);
        }

        // Alert.
        if(confirmListener.itemListener.fragment.getContext() != null) {
            Toast.makeText(confirmListener.itemListener.fragment.getContext(),
                    (success ? R.string.message_confirm_session_deleted :
                            R.string.message_edit_session_delete_error),
                    Toast.LENGTH_SHORT).show();
        }
    }

    public DeleteCallback(DeleteConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }
}
