/*
 * Asks for a latitude and a longitude in a dialog that is pre-filled from the fragment arguments,
 * and passes the parsed pair to the host. onAttach takes the host context as the
 * EditCoordinatesDialogListener, and onCreateDialog builds the form. Once the dialog exists,
 * onResume replaces the OK button's handler so that invalid input keeps the dialog open. The
 * callback fires only when both values parse and neither is exactly 0.
 */
package com.belbevan.apps.godetect.ui.discovery;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.belbevan.apps.godetect.R;

public class EditCoordinatesDialog extends DialogFragment {
    public TextView latitudeField;
    public TextView longitudeField;

    /**
     * The last values parsed from the fields; both are reset to 0 at each OK press before parsing.
     */
    public double latitude;
    public double longitude;

    /**
     * Bundle keys under which the caller stores the starting coordinates as doubles.
     */
    public static String latitudeKey = "EDIT_COORDINATES_FRAGMENT_KEY_LATITUDE";
    public static String longitudeKey = "EDIT_COORDINATES_FRAGMENT_KEY_LONGITUDE";

    public interface EditCoordinatesDialogListener {
        void onCoordinatesEdited( DialogFragment fragment, double latitude, double longitude );

    }

    public EditCoordinatesDialog() {
    }

    public EditCoordinatesDialogListener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        LayoutInflater inflater = requireActivity().getLayoutInflater();
        View layout = inflater.inflate(R.layout.fragment_dialog_edit_coordinates, null);

        latitudeField = layout.findViewById(R.id.txEditLatitude);
        longitudeField = layout.findViewById(R.id.txEditLongitude);

        // getArguments() must have been set. A missing key reads as 0, and 0 is taken as "no
        // previous value", so that field stays blank.
        double previousValue = getArguments().getDouble(latitudeKey);
        if (previousValue != 0) {
            latitudeField.setText(String.valueOf(previousValue));
        }
        previousValue = getArguments().getDouble(longitudeKey);
        if (previousValue != 0) {
            longitudeField.setText(String.valueOf(previousValue));
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle( R.string.dialog_edit_coordinates_title );
        builder.setView(layout);

        // These empty listeners only give the dialog its buttons; onResume replaces the positive
        // one.
        builder.setPositiveButton( R.string.generic_message_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            }
        });

        // Cancel keeps the AlertDialog's default behaviour, which closes the dialog.
        builder.setNegativeButton( R.string.generic_message_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            }
        });

        return builder.create();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Replaces the positive button's listener so the dialog stays open while the input is invalid

        final AlertDialog dialog = (AlertDialog) getDialog();
        // The dialog's buttons only exist after it has been shown, which DialogFragment does in
        // onStart, before onResume.
        if (dialog != null) {
            Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean isValid = true;
                    // The reset ensures a failed parse leaves 0 here, not the value from an
                    // earlier press.
                    EditCoordinatesDialog.this.latitude = 0f;
                    EditCoordinatesDialog.this.longitude = 0f;

                    if ( EditCoordinatesDialog.this.latitudeField.getText().toString().trim().isEmpty() ) {
                        isValid = false;
                        EditCoordinatesDialog.this.latitudeField.setError(getContext().getResources().getString(R.string.dialog_edit_coordinates_field_latitude_error));
                        EditCoordinatesDialog.this.latitudeField.requestFocus();
                    } else {
                        try {
                            EditCoordinatesDialog.this.latitude = Double.parseDouble( EditCoordinatesDialog.this.latitudeField.getText().toString().trim()  );
                        } catch ( NumberFormatException nfe ) {
                            // A value that does not parse shows an error but does not move the
                            // focus.
                            isValid = false;
                            EditCoordinatesDialog.this.latitudeField.setError(getContext().getResources().getString(R.string.dialog_edit_coordinates_field_latitude_error));
                        }
                    }

                    if ( EditCoordinatesDialog.this.longitudeField.getText().toString().trim().isEmpty() ) {
                        EditCoordinatesDialog.this.longitudeField.setError(getContext().getResources().getString(R.string.dialog_edit_coordinates_field_longitude_error));
                        // Focus moves here only when latitude was valid, so the first bad field
                        // gets it. For example, "12.5" with an empty longitude: latitude becomes
                        // 12.5, the longitude field gets the error and focus, and the dialog stays
                        // open.
                        if (isValid) {
                            EditCoordinatesDialog.this.longitudeField.requestFocus();
                        }
                        isValid = false;
                    } else {
                        try {
                            EditCoordinatesDialog.this.longitude = Double.parseDouble( EditCoordinatesDialog.this.longitudeField.getText().toString().trim()  );
                        } catch ( NumberFormatException nfe ) {
                            isValid = false;
                            EditCoordinatesDialog.this.longitudeField.setError(getContext().getResources().getString(R.string.dialog_edit_coordinates_field_longitude_error));
                        }
                    }

                    // Both fields hold numbers here, but a value that is exactly 0 skips the
                    // listener; the dialog closes either way.
                    if (isValid) {
                        if ( EditCoordinatesDialog.this.listener != null ) {
                            if ((EditCoordinatesDialog.this.latitude != 0) && (EditCoordinatesDialog.this.longitude != 0)) {
                                EditCoordinatesDialog.this.listener.onCoordinatesEdited(EditCoordinatesDialog.this, EditCoordinatesDialog.this.latitude, EditCoordinatesDialog.this.longitude);
                            }

                        }

                        // Reached only on valid input; on invalid input the dialog stays open with
                        // the errors shown.
                        dialog.dismiss();

                    }

                }
            });

        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach( context );
        try {
            // The host context must implement EditCoordinatesDialogListener; otherwise attaching
            // fails with a ClassCastException that names the activity.
            this.listener = (EditCoordinatesDialogListener) context;
        } catch (ClassCastException e) {
            // The context doesn't implement the interface, throw exception
            throw new ClassCastException(getActivity().toString()
                    + " must implement EditCoordinatesDialogListener");
        }

    }

}
