/*
 * Lets the user choose a color either by dragging on a color picker or by tapping one of ten
 * preset tiles, with a preview view showing the current choice. The choice is kept in
 * selectedColor as a hex string without a leading '#'. It is seeded from the arguments or saved
 * state and written by both pickers. Confirm hands it to the host activity, while Cancel reports
 * the cancellation and closes the dialog. The host must implement ColorSelectListener.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.skydoves.colorpickerview.ActionMode;
import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.flag.FlagMode;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;
import com.belbevan.apps.godetect.R;

import androidx.fragment.app.DialogFragment;

public class SelectColorDialogFragment extends DialogFragment {


    /**
     * Argument and saved-state key for the hex color. The caller must supply arguments, because
     * requireArguments throws otherwise.
     */
    public static String selectedColorKey = "SELECT_COLOR_DIALOG_FRAGMENTKEY_SELECTED_COLOR";
    public ColorPickerView colorSelector;

    public View colorPreview;
    public String selectedColor;
    public ColorSelectListener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedState) {
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        View rootView = inflater.inflate(R.layout.fragment_dialog_color_picker, null);
        selectedColor = requireArguments().getString(selectedColorKey);
        if (savedState != null) {
            selectedColor = savedState.getString(selectedColorKey);
        }

        if (getContext() != null) {
            Toast.makeText(getContext(), getResources().getString(R.string.dialog_select_color_hint), Toast.LENGTH_LONG).show();
        }
        colorPreview = rootView.findViewById(R.id.dialog_color_picker_selected_color);
        colorSelector = rootView.findViewById(R.id.colorPickerView);
        // With ALWAYS the listener fires while the user drags, throttled by a 100 ms debounce.
        colorSelector.setActionMode(ActionMode.ALWAYS);
        colorSelector.setDebounceDuration(100L);
        app.FlagView flag = new app.FlagView(getContext());
        flag.setFlagMode(FlagMode.ALWAYS);
        colorSelector.setFlagView(flag);
        colorSelector.setColorListener(new ColorEnvelopeListener() {
            @Override
            public void onColorSelected(ColorEnvelope colorEnvelope, boolean fromUser) {
                // Only user drags update the choice, so the programmatic selections made in
                // setPreviewColor do not feed back into selectedColor.
                if (fromUser) {
                    selectedColor = colorEnvelope.getHexCode();
                    setPreviewColor(colorEnvelope.getColor());
                }
            }

        });

        // Color.parseColor accepts #RRGGBB or #AARRGGBB, so a stored value such as FF3366CC
        // parses. An invalid string throws IllegalArgumentException, and the preview keeps its
        // layout default.
        try {
            if (selectedColor != null) {
                int color = Color.parseColor("#" + selectedColor);
                colorPreview.setBackgroundColor(color);
                try {
                    colorSelector.selectByHsvColor(color);
                } catch (IllegalAccessException e) {

                }
            }
        } catch (IllegalArgumentException e) {

        }
        // Preset color tiles: pick the tile's background color
        for (int i = 2; i < 12; i++) {

            View iv = rootView.findViewById(getResources().getIdentifier("imageView" + i, "id",
                    getContext().getPackageName()));

            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The tile's background must be a plain color. Opaque red 0xFFFF0000
                        // becomes "FFFF0000" with %08X, the same eight-digit form that parseColor
                        // accepts once '#' is prefixed. Any other background throws, and the
                        // exception is ignored.
                        int color = ((ColorDrawable) view.getBackground()).getColor();
                        selectedColor = String.format("%08X", (0xFFFFFFFF & color));
                        setPreviewColor(color);
                    } catch (Exception e) {

                    }
                }
            });
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.dialog_select_color_title);
        builder.setView(rootView);
        builder.setPositiveButton(R.string.dialog_select_color_confirm,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onColorSelected(SelectColorDialogFragment.this, selectedColor);
                        }
                    }
                });
        builder.setNegativeButton(R.string.dialog_select_color_cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The host hears about the cancellation before the dialog is cancelled.
                        if (listener != null) {
                            listener.onSelectionCancelled(SelectColorDialogFragment.this);
                        }
                        requireDialog().cancel();
                    }
                });
        return builder.create();
    }

    /**
     * Shared by both pickers: paints the preview and moves the picker's selector to the same
     * color, ignoring the checked exception that selectByHsvColor declares.
     */
    public final void setPreviewColor(int color) {
        colorPreview.setBackgroundColor(color);
        try {
            colorSelector.selectByHsvColor(color);
        } catch (IllegalAccessException e) {

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            listener = (ColorSelectListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    getActivity().toString() +
                            " must implement SelectColorDialogListener");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedState) {
        savedState.putString(selectedColorKey, selectedColor);

    }

    /**
     * color may be null when no color was passed in and none was picked.
     */
    public interface ColorSelectListener {
        void onColorSelected(DialogFragment dlg, String color);

        void onSelectionCancelled(DialogFragment dlg);
    }


}
