/*
 * Static colour helpers that share no state. One gates and opens the colour picker dialog, one
 * reads the stored track colour, and one chooses a place's marker colour. The other two turn hex
 * strings given without a leading '#' into radio button tints and map marker hues.
 */
package app;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.belbevan.apps.godetect.R;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import app.billing.PurchaseState;
import app.dialog.SelectColorDialogFragment;
import data.Place;

public class ColorHelper {
    /**
     * Users at purchase level 1 get a toast and no dialog. Any other level opens the picker, and
     * the current colour is passed in its arguments only when it is non-null.
     */
    public static void showColorPicker(Context context, androidx.fragment.app.FragmentManager fragmentManager, String currentColor) {
        PurchaseState purchaseState = PurchaseState.getInstance();
        if (purchaseState.level == 1) {
            if (context != null) {
                Toast.makeText(context, R.string.purchase_option_packs_only, Toast.LENGTH_LONG).show();
            }
            return;
        }

        SelectColorDialogFragment dialog = new SelectColorDialogFragment();

        Bundle args = new Bundle();
        if (currentColor != null) {
            args.putString(SelectColorDialogFragment.selectedColorKey, currentColor);
        }
        dialog.setArguments(args);

        dialog.show(fragmentManager, "SELECT_COLOR_DIALOG_FRAGMENT");
    }

    public static String getSavedColor(Context context) {
        // The fallback is the decimal string of the resolved colour int, not hex. Opaque colours
        // have alpha 0xFF, so that string starts with '-'.
        int defaultColor = ContextCompat.getColor(context, android.R.color.holo_red_dark);
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(context.getResources().getString(R.string.preferences_gps_track_color_key), String.valueOf(defaultColor));
    }

    public static String getDisplayName(Place place) {
        // A non-blank marker colour wins, otherwise the category's colour, which may itself be
        // null. With neither, null is returned.
        if (StringUtils.isNotBlank(place.markerColor)) {
            return place.markerColor;
        } else if (place.category != null) {
            return place.category.color;
        }
        return null;
    }

    public static void tintRadioButton(RadioButton button, String hex) {
        try {
            // The '#' is added here, so "FF0000" is parsed as "#FF0000".
            int color = Color.parseColor("#" + hex);
            button.setButtonTintList(ColorStateList.valueOf(color));
        } catch (Exception ex) {
            // Invalid color strings are ignored
        }
    }

    public static BitmapDescriptor getHueColor(String hex) {
        // This hue is kept when hex is null or empty. Otherwise the parsed colour's hue in degrees
        // replaces it.
        float hue = 210;
        if (hex != null && !hex.isEmpty()) {
            float[] hsv = new float[3];
            Color.colorToHSV(Color.parseColor("#" + hex), hsv);
            hue = hsv[0];
        }
        return BitmapDescriptorFactory.defaultMarker(hue);
    }
}
