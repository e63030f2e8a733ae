/*
 * Feeds a RecyclerView with metal notes, or with one placeholder row when none are to be shown. It
 * holds two lists: allMetals is the full sorted set, and displayedMetals is what the rows show,
 * which MetalFilter may narrow to matches. Each row holder passes taps on its edit and delete
 * buttons to an OnMetalActionListener, by adapter position, through a weak reference set at bind
 * time.
 */
package com.belbevan.apps.godetect.ui.metal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbevan.apps.godetect.R;

import data.Note;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

public class MetalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    public class MetalViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        public final TextView titleView;
        public ImageButton deleteButton;
        public ImageButton editButton;
        /**
         * The reference is weak so that a holder does not keep the listener alive; it is replaced
         * on every bind.
         */
        public WeakReference<OnMetalActionListener> listenerRef;

        public MetalViewHolder(
                final View view,
                final MetalFilter filter
        ) {
            super(view);

            titleView = view.findViewById(R.id.list_metal_item_title);
            editButton = view.findViewById(R.id.list_metal_item_edit);
            deleteButton = view.findViewById(R.id.list_metal_item_delete);
        }

        @Override
        public void onClick(final View view) {
            final OnMetalActionListener originalListener = listenerRef.get();
            // A row being removed has no position any more, and its taps are dropped.
            if (null != originalListener && getAdapterPosition() != RecyclerView.NO_POSITION) {
                if (view.getId() == deleteButton.getId()) {
                    originalListener.onDelete(getAdapterPosition());
                }

                if (view.getId() == editButton.getId()) {
                    originalListener.onEdit(getAdapterPosition());
                }
            }
        }
    }

    // View holder shown when the list is empty
    public class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(
                final View view
        ) {
            super(view);
        }
    }

    public final LayoutInflater inflater;
    public OnMetalActionListener listener;
    /**
     * Any value other than 0 works here, since 0 is the type returned for metal rows.
     */
    private static final int TYPE_EMPTY = 666;

    // Data
    public List<Note> displayedMetals = Collections.emptyList();
    /**
     * Both lists start as the same immutable empty list; applySort replaces both with one sorted
     * list, and MetalFilter replaces only displayedMetals.
     */
    public List<Note> allMetals = Collections.emptyList();

    @Override
    public Filter getFilter() {
        // Each call returns a new filter; filters share no state beyond the adapter they write to.
        return new MetalFilter(this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        if (viewType == TYPE_EMPTY) {
            // View shown when the list is empty
            final View v = inflater.inflate(R.layout.fragment_metal_list_empty, parent, false);
            return new EmptyViewHolder(v);
        } else {
            // View shown for a metal
            final View v = inflater.inflate(R.layout.fragment_metal_list_row, parent, false);
            return new MetalViewHolder(v, null);
        }
    }

    /**
     * The type depends only on whether the displayed list is empty, not on position: an empty list
     * makes its single counted row the placeholder.
     */
    @Override
    public int getItemViewType(final int position) {
        // Manually handle item view types
        return (displayedMetals.size() == 0) ? TYPE_EMPTY : 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder,
                     final int position) {
        final int viewType = getItemViewType(position);
        if (viewType == TYPE_EMPTY) {
            // Nothing to bind for the empty view
            final EmptyViewHolder vh = (EmptyViewHolder) holder;
        } else {
            // Bind the metal row
            final MetalViewHolder vh = (MetalViewHolder) holder;
            // The position indexes displayedMetals directly, which holds because getItemCount
            // returns its size whenever the list is non-empty.
            final Note metal = displayedMetals.get(position);
            final StringBuilder title = new StringBuilder(metal.label);
            vh.titleView.setText(title.toString());
            vh.deleteButton.setOnClickListener(vh);
            vh.editButton.setOnClickListener(vh);
            // The reference is re-read at each bind, so a recycled holder points at the adapter's
            // current listener.
            vh.listenerRef = new WeakReference<>(listener);
        }
    }

    /**
     * For example, 3 displayed notes give a count of 3, while 0 notes give 1, the placeholder row.
     */
    @Override
    public int getItemCount() {
        // Count empty views too.
        return (displayedMetals != null && displayedMetals.size() > 0) ? displayedMetals.size() : 1;
    }

    //
    // Constructors
    //
    public MetalAdapter(final Context context, final OnMetalActionListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    //
    // Getters
    //
    public Note getMetal(final int position) {
        // Returns null for an empty list, where position 0 is the placeholder; openEditMetal
        // checks for this.
        return (displayedMetals != null && displayedMetals.size() > 0) ? displayedMetals.get(position) : null;
    }

    public interface OnMetalActionListener {
        void onEdit(final int position);

        void onDelete(final int position);
    }

}
