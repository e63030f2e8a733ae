/*
 * Builds a single-choice dialog of sort fields with an ascending check box under the list, both
 * seeded from the fragment's arguments. The radio choice is kept in sortIndex as the user taps,
 * and only the OK button passes the index and the check box state to the host through
 * SortListener. Cancel closes the dialog without calling the listener. The host gets the listener
 * role by being cast to SortListener in onAttach.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.belbevan.apps.godetect.R;

/**
 * Lets the user pick the field the discoveries are sorted by and the direction; the choice goes to
 * the host activity.
 */
public class SortDialogFragment extends DialogFragment {

    public static final String SORT_INDEX_KEY = "SORT_DIALOG_FRAGMENTKEY_SORT_INDEX";
    public static final String SORT_ASCENDING_KEY = "SORT_DIALOG_FRAGMENTKEY_SORT_ASCENDING";

    public int sortIndex;
    public SortListener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedState) {
        Bundle args = requireArguments();
        // getInt gives 0 when the key is absent, so the first choice is then preselected.
        sortIndex = args.getInt(SORT_INDEX_KEY);
        final CheckBox ascendingView = new CheckBox(requireContext());
        ascendingView.setText(R.string.dialog_sort_discoveries_asc);
        // A missing ascending flag counts as checked, so a caller that passes only the index gets
        // ascending order.
        ascendingView.setChecked(args.getBoolean(SORT_ASCENDING_KEY, true));
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setTitle(R.string.dialog_sort_discoveries_title);
        builder.setSingleChoiceItems(R.array.dialog_sort_discoveries_choices_array, sortIndex,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Taps only update the field; nothing reaches the host until OK is
                        // pressed.
                        sortIndex = which;
                    }
                });
        builder.setView(ascendingView);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onSortChanged(SortDialogFragment.this, sortIndex, ascendingView.isChecked());
                }
            }
        });
        builder.setNegativeButton(android.R.string.cancel, null);
        return builder.create();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host activity that does not implement SortListener makes this cast throw
        // ClassCastException as soon as the dialog attaches.
        listener = (SortListener) context;
    }

    public interface SortListener {
        void onSortChanged(DialogFragment dialog, int which, boolean ascending);
    }
}
