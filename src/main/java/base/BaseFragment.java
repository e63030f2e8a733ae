package base;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belbevan.apps.godetect.R;

/**
 * Base of the edit screens: keeps whether the user changed anything, and leaves the screen without
 * saving, asking first when there are changes.
 */
public class BaseFragment extends Fragment {
    public boolean dirty = false;
    public FragmentManager fragmentManager;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        fragmentManager = getParentFragmentManager();
    }

    /**
     * Closes the editor without saving. With unsaved changes the user confirms first.
     */
    public void cancelEdit() {
        if (!dirty) {
            requireActivity().finish();
            return;
        }
        new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.dialog_confirm_cancel_edit_title)
                .setMessage(R.string.dialog_confirm_cancel_edit_message)
                .setPositiveButton(R.string.dialog_confirm_cancel_edit_leave, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requireActivity().finish();
                    }
                })
                .setNegativeButton(R.string.generic_message_cancel, null)
                .show();
    }

    /**
     * Marks the editor changed when the user types in the field.
     */
    public class DirtyTextWatcher implements TextWatcher {
        public final EditText field;

        public DirtyTextWatcher(EditText field) {
            this.field = field;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            dirty = true;
        }
    }
}
