package dialogs;

import android.content.DialogInterface;

import com.belbevan.apps.godetect.ui.session.EditSessionActivityFragment;

/**
 * Keeps the checked state of each row of the linked discoveries dialog.
 */
public class DiscoveryCheckListener implements DialogInterface.OnMultiChoiceClickListener {
    public final EditSessionActivityFragment fragment;

    public DiscoveryCheckListener(EditSessionActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        fragment.checkedItems[which] = isChecked;
    }
}
