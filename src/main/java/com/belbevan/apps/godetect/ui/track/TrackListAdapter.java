package com.belbevan.apps.godetect.ui.track;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbevan.apps.godetect.R;

import adapters.TrackListBaseAdapter;
import app.StringUtils;
import data.Route;

import java.lang.ref.WeakReference;

/**
 * Adapter class used to display a list of tracks.
 */
public class TrackListAdapter extends TrackListBaseAdapter<Route> {

    public interface OnTrackActionListener {
        void onOpen(int pos);

        void onDelete(int pos);

        void onRename(int pos);
    }

    public Context context;
    public OnTrackActionListener listener;

    /**
     * Public constructor.
     *  @param context Context from parent activity.
     *
     */
    public TrackListAdapter(Context context,
                            OnTrackActionListener listener) {
        super();
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.listener = listener;
    }

    /**
     * View type 666 gets the empty-state layout; every other type gets a track row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 666 is the view type of the empty state view
        switch (viewType) {
            case 666:
                // create an empty state view and return it
                // inflate empty state layout
                View v = inflater.inflate(R.layout.fragment_track_list_empty, parent, false);
                return new EmptyViewHolder(v);
            default:
                // create a new view
                // inflate item layout
                v = inflater.inflate(R.layout.fragment_track_list_row, parent, false);
                return new TrackViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder,
                                 int position) {
        // if the list is empty .. just show an empty state view
        if (items.size() == 0) {
            // On an empty list nothing is bound, so the holder is never cast to TrackViewHolder.
            position = 666;
        }

        // bind elements of the provided ViewHolder with the view contents
        // according to the row's view type
        switch (getItemViewType(position)) {
            case 666:
                break;
            default:
                TrackViewHolder holder = (TrackViewHolder) viewHolder;
                // position must be a valid index into items.
                Route item = items.get(position);
                holder.bind(item, listener);
                break;
        }
    }

    /**
     * Provides a reference to the views for each data item.
     * Complex data labels may need more than one view per item, and
     * you provide access to all the views for a data item in a view
     * holder.
     */
    public class TrackViewHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener {
        public final TextView titleView;
        public final TextView dateView;
        public ImageButton editButton;
        public ImageButton deleteButton;
        public ImageView startedIcon;
        public ImageView renameButton;
        public WeakReference<OnTrackActionListener> listenerRef;

        public TrackViewHolder(View v) {
            super(v);
            titleView = v.findViewById(R.id.list_track_item_title);
            dateView = v.findViewById(R.id.list_track_item_date);
            editButton = v.findViewById(R.id.list_track_item_edit);
            deleteButton = v.findViewById(R.id.list_track_item_delete);
            startedIcon = v.findViewById(R.id.list_track_icon_started);
            renameButton = v.findViewById(R.id.list_track_item_rename);
        }

        // context of the enclosing adapter
        public Context getAdapterContext() {
            return context;
        }

        /**
         * label must not be null; new StringBuilder(null) throws a NullPointerException.
         */
        public void bind(Route item, OnTrackActionListener listener) {
            StringBuilder sb = new StringBuilder(item.label);

            // set track name
            titleView.setText(sb.toString());

            // FORMATTED DATE
            final String strDate = StringUtils.formatDefaultDate(item.creationDate);
            // The date line is hidden when formatDefaultDate returns an empty string; a null
            // result would throw here.
            dateView.setVisibility(strDate.length() > 0 ? View.VISIBLE : View.GONE);
            if (strDate.length() > 0) {
                dateView.setText(strDate);
            }

            // The started icon is shown only for routes with a non-null sample.
            startedIcon.setVisibility((item.firstPoint == null) ? View.GONE : View.VISIBLE);

            // handle click on options
            deleteButton.setOnClickListener(this);
            editButton.setOnClickListener(this);

            // handle click on path name
            renameButton.setOnClickListener(this);

            // The listener is held weakly and replaced on every bind. Once it is collected, button
            // taps do nothing.
            listenerRef = new WeakReference<>(listener);

            // handler on icons
            startedIcon.setOnClickListener(new IconTooltipClickListener(this));
        }

        // dispatches button clicks to the listener
        @Override
        public void onClick(View v) {
            OnTrackActionListener listener = listenerRef.get();
            if (listener != null) {
                // These are separate checks, so the three button ids must differ or one tap fires
                // several actions.
                if (v.getId() == deleteButton.getId()) {
                    // getAdapterPosition() supplies the position passed to the listener.
                    listener.onDelete(getAdapterPosition());
                }
                if (v.getId() == editButton.getId()) {
                    listener.onOpen(getAdapterPosition());
                }
                if (v.getId() == renameButton.getId()) {
                    listener.onRename(getAdapterPosition());
                }
            }
        }
    }
}
