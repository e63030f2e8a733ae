/*
 * Builds the help dialog in the news layout. Up to five help strings fill numbered text slots, the
 * first four slots also get a fixed icon, and an OK button closes the dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.belbevan.apps.godetect.R;

import app.AppInfo;
import androidx.fragment.app.DialogFragment;

public class HelpDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedState) {
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        // Passing a null parent means the root view gets no layout parameters from a container;
        // the dialog hosts it through setView instead.
        View rootView = inflater.inflate(R.layout.fragment_dialog_news, null);
        String[] items = getResources().getStringArray(R.array.dialog_help_array);
        if (items.length > 0) {
            // Views are looked up by a built name, such as dialog_news_tx2 for i = 2.
            // getIdentifier returns 0 for a missing name, so findViewById gives null and that slot
            // is skipped. Entries past the fifth are ignored.
            for (int i = 0; i < items.length; i++) {
                if (i >= 5) {
                    break;
                }
                TextView tx = rootView.findViewById(getResources().getIdentifier("dialog_news_tx" +
                        i, "id", getContext().getPackageName()));
                if (tx != null) {
                    tx.setText(items[i]);
                    tx.setVisibility(View.VISIBLE);
                }
                ImageView iv = rootView.findViewById(getResources().getIdentifier("dialog_news_image" + i, "id", getContext().getPackageName()));
                if (iv != null) {
                    iv.setVisibility(View.VISIBLE);
                    int imageId;
                    // Only slots 0 to 3 get an icon here; for slot 4 the default branch continues
                    // the loop, leaving the image view visible with whatever the layout gives it.
                    switch (i) {
                        case 0:
                            imageId = R.drawable.ic_menu_map;
                            break;
                        case 1:
                            imageId = R.drawable.ic_color_palette;
                            break;
                        case 2:
                            imageId = R.drawable.ic_location_add;
                            break;
                        case 3:
                            imageId = R.drawable.ic_menu_tracks;
                            break;
                        default:
                            continue;
                    }
                    iv.setImageResource(imageId);
                    // Only the palette and tracks icons are tinted grey
                    if (i == 1 || i == 3) {
                        // Any failure while tinting is swallowed, leaving the icon untinted.
                        try {
                            iv.setImageTintList(ColorStateList.valueOf(Color.parseColor("#7a7a7a")));
                        } catch (Exception edd) {
                        }
                    }
                }

            }
        }
        AppInfo.getVersionSuffix(getContext());
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.menu_help);
        builder.setIcon(R.drawable.ic_information);

        // The listener does nothing; AlertDialog dismisses itself after a button click.
        builder.setPositiveButton(R.string.generic_message_ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setView(rootView);
        return builder.create();
    }

}
