package dialogs;

import android.content.DialogInterface;

import com.belbevan.apps.godetect.ui.session.EditSessionActivityFragment;

/**
 * Closes the linked discoveries dialog without keeping the rows checked in it.
 */
public class DialogCancelListener implements DialogInterface.OnClickListener {
    public final EditSessionActivityFragment fragment;

    public DialogCancelListener(EditSessionActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.linkDialog.dismiss();
    }
}
