/*
 * Shows a text editor in a dialog, prefilled from the arguments, and passes the trimmed text to
 * the host activity only when it is not blank. onAttach stores the host as listener and
 * onCreateDialog builds the dialog. onStart then rewires the OK button once the dialog exists, so
 * that blank input keeps the dialog open and shows an error.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.belbevan.apps.godetect.R;

import androidx.fragment.app.DialogFragment;

public class InputTextDialogFragment extends DialogFragment {
    /**
     * Argument key for the prefill text. Arguments must be set before the dialog is created,
     * because getArguments is read without a null check.
     */
    public static String inputTextKey = "INPUT_TEXT_DIALOG_FRAGMENTKEY_INPUT_TEXT";
    public String inputText;
    public TextView inputView;
    public InputTextListener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedState) {
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        View rootView = inflater.inflate(R.layout.fragment_dialog_input_text, null);
        inputView = rootView.findViewById(R.id.txInputEdit);
        inputText = getArguments().getString(inputTextKey);
        if (inputText != null) {
            inputView.setText(inputText);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.dialog_edit_input_text_title);
        builder.setView(rootView);
        // Placeholder so that AlertDialog creates the positive button; onStart swaps its click
        // handler for one that can refuse to close.
        builder.setPositiveButton(R.string.generic_message_ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        builder.setNegativeButton(R.string.generic_message_cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Buttons exist only once the dialog is shown, which super.onStart does, so the lookup has
        // to come after that call.
        final AlertDialog dlg = (AlertDialog) getDialog();
        if (dlg != null) {
            // Replace the positive button handler so the dialog stays open on empty input
            Button positiveButton = dlg.getButton(Dialog.BUTTON_POSITIVE);
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean wantToCloseDialog = false;
                    if (inputView.getText().toString().trim().isEmpty()) {
                        inputView.setError(getContext().getResources().getString(R.string.dialog_edit_input_text_error));
                        inputView.requestFocus();
                    } else {
                        wantToCloseDialog = true;
                    }
                    // Stored trimmed even when blank; for the input "  abc " the listener receives
                    // "abc".
                    inputText = inputView.getText().toString().trim();
                    if (wantToCloseDialog) {
                        if (listener != null && inputText != null) {
                            listener.onInputTextEntered(InputTextDialogFragment.this, inputText);
                        }
                        // Closing is explicit here because the replaced handler bypasses
                        // AlertDialog's automatic dismiss.
                        dlg.dismiss();
                    }
                }
            });
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // The hosting context must implement InputTextListener; otherwise attaching fails with
            // a ClassCastException that names the activity.
            listener = (InputTextListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    getActivity().toString() +
                            " must implement InputTextDialogFragmentListener");
        }
    }


    public interface InputTextListener {
        void onInputTextEntered(InputTextDialogFragment dlg, String inputText);
    }
}
