/*
 * Array adapter for Note items that shows each item's label in black text, both in the closed
 * spinner and in its drop-down list.
 */
package discoveries.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.belbevan.apps.godetect.ui.discovery.EditDiscoveryFragment;

import data.Note;

import java.util.List;

public class MetalAdapter extends ArrayAdapter<Note> {

    public MetalAdapter(EditDiscoveryFragment fragment, Context context, int layoutResourceId, List<Note> metals) {
        super(context, layoutResourceId, metals);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getDropDownView(position, convertView, parent);
        // Setting black on every call overrides any color a reused view carried from an earlier
        // use. The label then replaces the text the base adapter bound from the item.
        view.setTextColor(Color.BLACK);
        view.setText(getItem(position).label);
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setTextColor(Color.BLACK);
        view.setText(getItem(position).label);
        return view;
    }
}
