/*
 * Supplies checkable rows to a ListView and narrows them by typed text. It holds two lists: items,
 * the full set, and filteredItems, the rows currently shown; both start as the same list given to
 * the constructor, and every position, count and id refers to filteredItems. Each row's
 * CheckedTextView carries its ListItem as a tag, so a tap flips that object's checked flag in
 * place and reports it to the OnItemCheckedListener. ItemFilter builds matches from a copy of
 * items taken under lock and swaps filteredItems when results are published.
 */
package dialog.multichoice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;

import com.belbevan.apps.godetect.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListAdapter for the tracks list of a MultiChoiceDialog
 */
public class MultiChoiceAdapter extends BaseAdapter implements Filterable {
    /**
     * A listener interface for list item selection
     */
    public interface OnItemCheckedListener {
        void onItemChecked(ListItem item, boolean checked);
    }
    
    /**
     * An object to hold the item state in each list row.
     */
    public class ViewHolder {
        public CheckedTextView label;
        public ImageView icon;
    }
    
    public int layoutResId;
    public LayoutInflater inflater;
    public List<ListItem> items;
    public List<ListItem> filteredItems;
    public ItemFilter filter;
    public OnItemCheckedListener listener;
    public final Object lock = new Object();
    
    /**
     * A constructor showing the most basic usage of this adapter.
     *
     * @param context
     *          The application context.
     * @param layoutResourceId
     *          The resource id of the layout for the items.
     * @param items
     *          The items
     */
    public MultiChoiceAdapter(
        Context context, int layoutResourceId, List<ListItem> items, OnItemCheckedListener listener)
    {
        layoutResId = layoutResourceId;
        inflater = LayoutInflater.from(context);
        this.items = items;
        filteredItems = items;
        this.listener = listener;
    }
    
    @Override
    public Object getItem(int position) {
        return filteredItems != null ? filteredItems.get(position) : null;
    }
    
    @Override
    public long getItemId(int position) {
        // The id is the item's hashCode, which comes from its key, so rows with equal keys share
        // an id.
        return (filteredItems != null ? filteredItems.get(position) : null).hashCode();
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        ViewHolder holder;
        
        // A new row is inflated only when no recycled view is offered; the ViewHolder stored as
        // the row's tag saves repeating the findViewById calls on reuse.
        if (rowView == null) {
            rowView = inflater.inflate(layoutResId, parent, false);
            holder = new ViewHolder();
            
            holder.label = rowView.findViewById(android.R.id.text1);
            
            holder.icon = rowView.findViewById(R.id.simple_check_item_icon);
            
            // The listener is attached once per inflated row and reads the item from the label's
            // tag at click time, so a recycled row acts on whichever item it was last bound to.
            holder.label.setOnClickListener(
                new View.OnClickListener() {
                    // Set callback to item when being check/unchecked.
                    @Override
                    public void onClick(View v) {
                        CheckedTextView tv = (CheckedTextView)v;
                        
                        // Filtered lists hold the same ListItem objects as items, so writing the
                        // toggled state back to the tagged item keeps it after the filter changes
                        // or clears.
                        tv.setChecked(!tv.isChecked());
                        
                        ListItem item = (ListItem)tv.getTag();
                        item.checked = tv.isChecked();
                        
                        if (listener != null)
                            listener.onItemChecked(item, tv.isChecked());
                    }
                }
            );
            
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder)rowView.getTag();
        }
        
        ListItem item = filteredItems.get(position);
        if (item != null) {
            holder.label.setText(item.title);
            
            // Keys ending in "|n" are drawn in the accent colour and all others in black; the
            // colour is set in both branches so a recycled row does not keep the previous item's
            // colour.
            if (item.key.endsWith("|n"))
                holder.label.setTextColor(androidx.core.content.ContextCompat.getColor(
                    inflater.getContext(), R.color.colorAccent));
            else
                holder.label.setTextColor(androidx.core.content.ContextCompat.getColor(
                    inflater.getContext(), android.R.color.black));
            
            // INVISIBLE rather than GONE keeps the icon's space, so labels stay aligned whether or
            // not the icon shows.
            holder.icon.setVisibility(item.iconVisible ? View.VISIBLE : View.INVISIBLE);
            
            holder.label.setChecked(item.checked);
            
            // The tag is set after binding so the click handler above sees the item now shown in
            // this row.
            holder.label.setTag(item);
        }
        
        return rowView;
    }
    
    @Override
    public int getCount() {
        // A null list reports zero rows instead of failing.
        return filteredItems != null ? filteredItems.size() : 0;
    }
    
    @Override
    public Filter getFilter() {
        // Created lazily on first request and reused afterwards.
        if (filter == null)
            filter = new ItemFilter();
        
        return filter;
    }
    
    public class ItemFilter extends Filter {
        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults filteredItemsResults = new FilterResults();
            
            // Keep a copy of the shown items as the original items if there are none
            if (items == null) {
                // With no full list kept, the rows now shown become the source for every later
                // filter.
                synchronized (lock) {
                    items = new ArrayList<>(filteredItems);
                }
            }
            
            String prefixString = "";
            // A null or empty constraint skips matching and returns the full items list.
            if (constraint != null && constraint.length() != 0) {
                prefixString = constraint.toString().toLowerCase();
                
                ArrayList<ListItem> itemsCopy;
                synchronized (lock) {
                    // Matching runs over a snapshot so items can be replaced under lock while the
                    // loop reads the copy.
                    itemsCopy = new ArrayList<>(items);
                }
                
                int count = itemsCopy.size();
                ArrayList<ListItem> matches = new ArrayList<>();
                ListItem item;
                String title;
                String words[];
                for (int i = 0; i < count; i++) {
                    item = itemsCopy.get(i);
                    title = item.title.toLowerCase();
                    // An item matches when its lowercased title, or any space-separated word in
                    // it, starts with the lowercased text: for "Ro", the title "Blue Road" fails
                    // the whole-title test, but the word "road" starts with "ro"; the break stops
                    // the same item being added twice.
                    if (title.startsWith(prefixString)) {
                        matches.add(item);
                    } else {
                        words = title.split(" ");
                        for (String word: words) {
                            if (word.startsWith(prefixString)) {
                                matches.add(item);
                                break;
                            }
                        }
                    }
                }
                
                filteredItemsResults.values = matches;
                filteredItemsResults.count = matches.size();
            } else {
                filteredItemsResults.values = items;
                filteredItemsResults.count = items.size();
            }
            
            return filteredItemsResults;
        }
        
        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // An empty result invalidates the data set, while any matches just redraw the list.
            filteredItems = (List<ListItem>) results.values;
            if (results.count > 0)
                notifyDataSetChanged();
            else
                notifyDataSetInvalidated();
        }
    }
}
