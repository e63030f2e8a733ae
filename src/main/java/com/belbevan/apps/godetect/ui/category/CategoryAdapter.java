/*
 * Shows a filterable list of TimedItem categories in a RecyclerView, each row with its label, a
 * colour swatch and edit and delete buttons, or a single empty-state cell when the shown list is
 * empty. Two lists are kept: allItems holds the full set, and items holds what is shown, which
 * CategoryFilter replaces with a label-matched subset and removeItem trims. Clicks go through
 * ItemViewHolder, which passes the row's adapter position to the ItemActionListener through a weak
 * reference set at bind time.
 */
package com.belbevan.apps.godetect.ui.category;

import data.TimedItem;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbevan.apps.godetect.R;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

/**
 * An adapter used to display list of category with delete / edit buttons
 */
public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    // View type of the empty cell; other rows use their position as view type
    private static final int TYPE_EMPTY_ID = 666;

    /**
     * Built once from the constructor's context and used for both the row and the empty-cell
     * layouts.
     */
    public final LayoutInflater inflater;

    /**
     * Shown list; positions given to the listener, getItem and removeItem all index into this
     * list, not allItems. It starts as an immutable empty list, so whatever list is assigned must
     * support removal for removeItem to work.
     */
    public List<TimedItem> items = Collections.emptyList();
    /**
     * Full unfiltered list that the filter searches; with no filter text it is the very same
     * object as items, which removeItem checks by identity.
     */
    public List<TimedItem> allItems = Collections.emptyList();

    public ItemActionListener listener;

    public CategoryAdapter(Context context, ItemActionListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With an empty list the single cell has TYPE_EMPTY_ID and an EmptyViewHolder, which has
        // nothing to bind.
        if (getItemViewType(position) == TYPE_EMPTY_ID){
            // do nothing
        } else {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            TimedItem item = this.items.get(position);
            ItemActionListener listener = this.listener;

            // A null label would throw here, as StringBuilder does not accept null.
            itemHolder.titleView.setText(new StringBuilder(item.label).toString());

            // The colour is stored as hex digits without the leading hash, e.g. "FF0000" becomes
            // "#FF0000" for Color.parseColor; a malformed string makes parseColor throw
            // IllegalArgumentException.
            String colorString = item.color;
            if (colorString != null){
                itemHolder.colorView.setBackgroundColor(Color.parseColor("#" + colorString));
            } else {
                // Holders are reused, so the swatch is reset to transparent instead of keeping a
                // previous item's colour.
                itemHolder.colorView.setBackgroundColor(Color.TRANSPARENT);
            }

            // The holder itself handles both buttons and tells them apart by view id in its
            // onClick.
            itemHolder.deleteButton.setOnClickListener(itemHolder);
            itemHolder.editButton.setOnClickListener(itemHolder);
            // Replaced on every bind, so a reused holder reports to the adapter's current
            // listener.
            itemHolder.listenerRef = new WeakReference<ItemActionListener>(listener);
        }
    }

    @Override
    public int getItemCount() {
        // Minimum return one item to show an empty cell
        return (this.items == null||this.items.size() <= 0) ? 1 : this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With an empty list position 0 is the empty cell; otherwise each row's view type is its
        // own position, which onCreateViewHolder treats as a normal row.
        return (this.items.size() == 0) ? TYPE_EMPTY_ID : position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY_ID){
            View emptyView = this.inflater.inflate(R.layout.fragment_category_list_empty, parent, false);
            return new EmptyViewHolder(emptyView);
        } else {
            View v = this.inflater.inflate(R.layout.fragment_category_list_row, parent, false);
            return new ItemViewHolder(v);
        }
    }

    /**
     * Holds the empty-state layout; it has no fields because nothing is bound to it.
     */
    public class EmptyViewHolder extends RecyclerView.ViewHolder{
        /**
         * Create a view holder for recycler view adapter
         *
         * @param view the view to used draw
         */
        public EmptyViewHolder(View view) {
            super(view);
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public final TextView titleView;
        public ImageButton editButton;
        public ImageButton deleteButton;
        public ImageView colorView;

        /**
         * Set in onBindViewHolder; if the listener has been garbage-collected, get returns null
         * and clicks are ignored.
         */
        public WeakReference<ItemActionListener> listenerRef;

        /**
         * Create a view holder for recycler view adapter
         *
         * @param itemView the view to used draw
         */
        public ItemViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.list_category_item_title);
            editButton = itemView.findViewById(R.id.list_category_item_edit);
            deleteButton = itemView.findViewById(R.id.list_category_item_delete);
            colorView = itemView.findViewById(R.id.list_category_item_image);

        }

        @Override
        public void onClick(View v) {
            ItemActionListener listener = listenerRef.get();
            if (listener != null) {
                // getAdapterPosition gives the row's current place in items, e.g. after
                // removeItem(0) the former second row reports 0; it is RecyclerView.NO_POSITION
                // (-1) while the row is not laid out.
                if (v.getId() == deleteButton.getId()){
                    listener.onDelete(getAdapterPosition());
                }

                if (v.getId() == editButton.getId()){
                    listener.onEdit(getAdapterPosition());
                }
            }
        }
    }

    @Override
    public Filter getFilter() {
        // A new filter on each call, and each one writes its result into this adapter's items.
        return new CategoryFilter(this);
    }

    public TimedItem getItem(int position){
        // Returns null for the empty state instead of indexing an empty list; an out-of-range
        // position on a non-empty list still throws.
        return (this.items != null&&this.items.size() > 0) ? this.items.get(position) : null;
    }

    /**
     * Drops the row at a position of the shown list, from the full list too.
     */
    public void removeItem(int position) {
        // Removes by index from the shown list, then by equality from the full list, because with
        // a filter active the same item sits at a different index there.
        TimedItem item = items.remove(position);
        // When both fields hold the same list, the first removal has already taken the item out.
        if (allItems != items) {
            allItems.remove(item);
        }
        // A full refresh, since every later row shifts and the list may have become empty, which
        // switches to the empty cell.
        notifyDataSetChanged();
    }

    /**
     * Both methods receive positions in items, the shown list, not in allItems.
     */
    public interface ItemActionListener {
        void onDelete(int position);
        void onEdit(int position);
    }
}
