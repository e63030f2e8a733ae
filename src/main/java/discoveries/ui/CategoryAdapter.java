package discoveries.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.StringUtils;

import com.belbevan.apps.godetect.R;
import com.belbevan.apps.godetect.ui.discovery.EditDiscoveryFragment;

import data.TimedItem;

import java.util.List;

/**
 * Categories with an id above 0 are real entries. The placeholder row uses -1.
 */
public class CategoryAdapter extends ArrayAdapter<TimedItem> {
    public CategoryAdapter(EditDiscoveryFragment fragment, Context context, int layoutResourceId, int textViewResourceId, List<TimedItem> categories) {
        super(context, layoutResourceId, textViewResourceId, categories);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View customView = super.getDropDownView(position, convertView, parent);

        TimedItem category = getItem(position);
        TextView textView = customView.findViewById(android.R.id.text1);
        ImageView imageView = customView.findViewById(R.id.category_spinner_item_image);

        textView.setText(category.label);
        // The image shows only for an id above 0, so the placeholder row has none.
        imageView.setVisibility(category.id > 0 ? View.VISIBLE : View.GONE);
        if (category.id > 0) {
            if (StringUtils.isNotBlank(category.color)) {
                try {
                    // The color holds hex without '#', so "FF0000" becomes "#FF0000". Bad text
                    // makes parseColor throw and leaves whatever tint the view already had.
                    imageView.setImageTintList(ColorStateList.valueOf(Color.parseColor("#" + category.color)));
                } catch (Exception e) {
                    // don't tint
                }
            } else {
                // Clearing the tint keeps a reused view from keeping an earlier row's color.
                imageView.setImageTintList(null);
            }
        }

        return customView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        TimedItem category = getItem(position);
        view.setText(category.label);
        if (StringUtils.isNotBlank(category.color)) {
            try {
                view.setTextColor(Color.parseColor("#" + category.color));
            } catch (Exception e) {
                // don't color
            }
        } else {
            // A blank color resets the text to black, so a reused view loses an earlier row's
            // color.
            view.setTextColor(Color.BLACK);
        }
        return view;
    }
}
