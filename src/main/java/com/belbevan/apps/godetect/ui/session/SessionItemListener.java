/*
 * Receives edit and delete taps from the session list adapter. Edit opens the session editor
 * through SessionsFragment.openSession. Delete first asks for confirmation in a dialog whose Yes
 * button hands the index to DeleteConfirmListener.
 */
package com.belbevan.apps.godetect.ui.session;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.belbevan.apps.godetect.R;

/**
 * Listener class for tap actions on list items.
 */
public class SessionItemListener implements SessionAdapter.SessionListener {

    /**
     * The fragment to which the listener binds.
     */
    public final SessionsFragment fragment;

    /**
     * Default constructor.
     * @param fragment the fragment.
     */
    public SessionItemListener(SessionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEdit(int index) {
        SessionsFragment.openSession(fragment, index);
    }

    @Override
    public void onDelete(int index) {
        // confirm delete
        AlertDialog.Builder adb = new AlertDialog.Builder(fragment.getActivity());
        adb.setTitle(R.string.dialog_confirm_delete_session_title);
        adb.setMessage(R.string.dialog_confirm_delete_session_message);
        // Back, an outside tap or No closes the dialog without deleting; No's listener is empty
        // because a button tap already closes the dialog.
        adb.setCancelable(true);
        // The index is fixed now; the session itself is looked up only when Yes is tapped.
        adb.setPositiveButton(R.string.dialog_yes,
                new DeleteConfirmListener(this, index));
        adb.setNegativeButton(R.string.dialog_no,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        //dismiss dialog
                    }
                });
        adb.show();
    }
}
