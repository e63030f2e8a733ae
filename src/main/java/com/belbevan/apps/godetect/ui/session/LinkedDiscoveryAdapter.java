/*
 * Shows a list of strings in a RecyclerView, or a single placeholder row when the list is empty.
 * getItemCount, getItemViewType and onCreateViewHolder follow one rule. An empty items list yields
 * one row of type TYPE_NODATA, bound to an EmptyHolder, and a non-empty list yields one
 * LinkedItemHolder per string. Clicks go from the holders to the LinkedDiscoveryListener given at
 * construction, which each holder keeps only through a weak reference. A title click reports its
 * adapter position, and a click on the placeholder's text or icon calls onEmptyClick.
 */
package com.belbevan.apps.godetect.ui.session;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbevan.apps.godetect.R;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

public class LinkedDiscoveryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type for the placeholder row; it only has to differ from 0, the type every ordinary row
     * gets.
     */
    private static final int TYPE_NODATA = 666;

    public interface LinkedDiscoveryListener {
        void onItemClick(int position);

        void onEmptyClick();
    }

    /**
     * Starts as an empty immutable list, so the placeholder shows until a caller assigns a new
     * list and notifies the adapter of the change.
     */
    public List<String> items = Collections.emptyList();
    public final LayoutInflater inflater;
    public LinkedDiscoveryListener listener;

    public LinkedDiscoveryAdapter(Context context, LinkedDiscoveryListener listener) {
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_NODATA) {
            final View view = inflater.inflate(R.layout.linked_discovery_list_empty, parent, false);
            return new EmptyHolder(view);
        } else {
            final View view = inflater.inflate(R.layout.linked_discovery_list_row, parent, false);
            return new LinkedItemHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Otherwise every row has the same view type.
        if (items.size() == 0) {
            return TYPE_NODATA;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Reads getItemViewType, so the cast below matches the holder created for this row.
        final int viewType = getItemViewType(position);

        if (viewType == TYPE_NODATA) {
            final EmptyHolder holder = (EmptyHolder) viewHolder;
            holder.bind(listener);
        } else {
            LinkedItemHolder holder = (LinkedItemHolder) viewHolder;
            // position is always below items.size() here, since a non-empty list makes
            // getItemCount return exactly its size.
            String title = items.get(position);
            holder.bind(title, listener);
        }
    }

    @Override
    public int getItemCount() {
        if (this.items != null && this.items.size() > 0) {
            return this.items.size();
        } else {
            return 1; // adds no items message
        }
    }

    public class LinkedItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final TextView titleView;

        public WeakReference<LinkedDiscoveryListener> listenerRef;

        public LinkedItemHolder(View itemView) {
            super(itemView);

            this.titleView = itemView.findViewById(R.id.linkedDiscoveryItem);
        }

        void bind(String title, LinkedDiscoveryListener listener) {
            titleView.setText(title);
            titleView.setOnClickListener(this);
            // Set again on every bind, so a recycled holder reports to the adapter's current
            // listener; the weak reference lets the listener be collected without the holder
            // keeping it alive.
            listenerRef = new WeakReference<>(listener);
        }

        @Override
        public void onClick(View v) {
            LinkedDiscoveryListener listener = listenerRef.get();
            if (listener != null) {
                // The click listener is set only on titleView, so this check passes for title
                // clicks; onItemClick gets the position at click time, which follows later inserts
                // or moves.
                if (v.getId() == titleView.getId()) {
                    listener.onItemClick(this.getAdapterPosition());
                }
            }
        }
    }

    public class EmptyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final TextView infoView;
        public final ImageView iconView;

        public WeakReference<LinkedDiscoveryListener> listenerRef;

        public EmptyHolder(View v) {
            super(v);

            this.infoView = v.findViewById(R.id.txtViewInfo);
            this.iconView = v.findViewById(R.id.iconNoData);
        }

        void bind(LinkedDiscoveryListener listener) {
            infoView.setOnClickListener(this);
            iconView.setOnClickListener(this);
            listenerRef = new WeakReference<>(listener);
        }

        @Override
        public void onClick(View v) {
            LinkedDiscoveryListener listener = listenerRef.get();
            if (listener != null) {
                // Both views report the same event, so tapping either the message or the icon
                // calls onEmptyClick once.
                if (v.getId() == infoView.getId() || v.getId() == iconView.getId()) {
                    listener.onEmptyClick();
                }
            }
        }
    }
}
