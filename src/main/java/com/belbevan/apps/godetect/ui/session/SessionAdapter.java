/*
 * Lists trips in a RecyclerView, with a text filter over their labels and a placeholder row when
 * nothing is shown. Two lists are kept: allSessions holds every trip and sessions holds the rows
 * on screen. SessionFilter builds sessions from allSessions and swaps it in on publish, and
 * removeItem keeps both lists in step. When sessions is empty, getItemCount returns 1 and
 * getItemViewType returns TYPE_NODATA, so one SessionEmptyHolder is drawn. Each SessionHolder
 * shows a trip's label, start date and duration in minutes, and passes delete and edit clicks to a
 * weakly held SessionListener.
 */
package com.belbevan.apps.godetect.ui.session;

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

import app.StringUtils;
import data.Trip;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Manage session data
 */
public class SessionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    // special constant for the no data cell
    private static final int TYPE_NODATA = 666;

    /**
     * Rows currently shown; after an empty search this is the very same list object as
     * allSessions.
     */
    public List<Trip> sessions = Collections.emptyList();
    /**
     * Full, unfiltered trips; the filter reads only from here, so with this left empty every
     * search shows the placeholder.
     */
    public List<Trip> allSessions = Collections.emptyList();
    /**
     * Kept for the holders, which read a string resource from it while binding.
     */
    public Context context;
    public final LayoutInflater inflater;
    public SessionListener listener;

    public interface SessionListener {
        void onDelete(int position);

        void onEdit(int position);
    }

    public SessionAdapter(Context context, SessionListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_NODATA) {
            final View view = inflater.inflate(R.layout.fragment_session_list_empty, parent, false);
            return new SessionEmptyHolder(view);
        } else {
            final View view = inflater.inflate(R.layout.fragment_session_list_row, parent, false);
            return new SessionHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (sessions.size() == 0) {
            return TYPE_NODATA;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // Reads getItemViewType, so the cast below matches the holder type.
        final int viewType = getItemViewType(position);

        if (viewType == TYPE_NODATA) {
            // The placeholder layout takes no data, so nothing is bound to it.
            SessionEmptyHolder holder = (SessionEmptyHolder) viewHolder;
        } else {
            SessionHolder holder = (SessionHolder) viewHolder;
            Trip session = sessions.get(position);
            holder.bind(session, listener);
        }
    }

    @Override
    public int getItemCount() {
        if (this.sessions != null && this.sessions.size() > 0) {
            return this.sessions.size();
        } else {
            return 1; // adds no items message
        }
    }

    @Override
    public Filter getFilter() {
        return new SessionFilter();
    }

    /**
     * Returns null when no trips are shown, because position 0 then belongs to the placeholder row
     * and not to a trip.
     */
    public Trip getSession(int pos) {
        // handle empty sessions
        if (this.sessions != null && this.sessions.size() > 0) {
            return this.sessions.get(pos);
        } else {
            return null;
        }
    }

    /**
     * Drops the row at a position of the shown list, from the full list too.
     */
    public void removeItem(int position) {
        // Removes by index from the shown list, then by object from the full list; when both
        // fields point to one list after an empty search, the identity check skips the second call
        // because the trip is already gone.
        Trip session = sessions.remove(position);
        if (allSessions != sessions) {
            allSessions.remove(session);
        }
        // A full refresh also covers removing the last trip, where the row count stays 1 but that
        // row must turn into the placeholder.
        notifyDataSetChanged();
    }

    public class SessionEmptyHolder extends RecyclerView.ViewHolder {

        public SessionEmptyHolder(View itemView) {
            super(itemView);
        }
    }

    public class SessionHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final TextView titleView;
        public TextView dateView;
        public ImageButton editButton;
        public TextView descView;
        public ImageButton deleteButton;

        public WeakReference<SessionListener> listenerRef;

        public SessionHolder(View itemView) {
            super(itemView);

            this.titleView = itemView.findViewById(R.id.list_session_item_title);
            this.editButton = itemView.findViewById(R.id.list_session_item_edit);
            this.descView = itemView.findViewById(R.id.list_session_item_desc);
            this.dateView = itemView.findViewById(R.id.list_session_item_date);
            this.deleteButton = itemView.findViewById(R.id.list_session_item_delete);
        }

        public void bind(Trip session, SessionListener listener) {
            titleView.setText(session.label);

            // date - the session's start
            final String formattedDate = StringUtils.formatDefaultDate(session.startDate);
            dateView.setText(formattedDate);

            // duration - if both dates are set
            if (session.startDate != null && session.endDate != null) {
                // Example: a start of 10:00 and an end of 11:30 give 5,400,000 ms, then 5,400 s,
                // then 90 minutes; integer division drops remainders, so 119 seconds shows as 1.
                long lengthms = session.endDate.getTime() - session.startDate.getTime();
                long totalMinutes = lengthms / 1000 / 60;

                String sessionDuration = context.getResources().getString(R.string.activity_list_session_item_duration);
                String sessionTime = String.valueOf(totalMinutes);

                // The text is the resource string, one space, then the bare minute count, such as
                // the label followed by " 90".
                String finalText = sessionDuration + " " + sessionTime;
                descView.setText(finalText);
            }

            deleteButton.setOnClickListener(this);
            editButton.setOnClickListener(this);

            listenerRef = new WeakReference<>(listener);
        }

        @Override
        public void onClick(View v) {
            final SessionListener listener = listenerRef.get();
            if (listener != null) {
                // Delete and edit are checked separately, each reporting the holder's current
                // adapter position rather than the position it was bound at.
                if (v.getId() == deleteButton.getId()) {
                    listener.onDelete(this.getAdapterPosition());
                }
                if (v.getId() == editButton.getId()) {
                    listener.onEdit(this.getAdapterPosition());
                }
            }
        }
    }

    public class SessionFilter extends Filter {

        @Override
        public FilterResults performFiltering(CharSequence charSequence) {
            final String searchString = charSequence.toString();

            List<Trip> filteredList;

            // An empty query hands back allSessions itself, not a copy; any other query copies
            // only the trips whose label passes StringUtils.containsText into a new list.
            if (searchString.isEmpty()) {
                filteredList = allSessions;
            } else {
                filteredList = new ArrayList<>();

                for (Trip s : allSessions) {
                    if (StringUtils.containsText(s.label, searchString)) {
                        filteredList.add(s);
                    }
                }
            }
            // The shown list is replaced only in publishResults, on the UI thread.
            final FilterResults results = new FilterResults();
            results.values = filteredList;
            return results;
        }

        @Override
        public void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Filter runs this on the UI thread, so the swap does not overlap with binding; the
            // cast matches what performFiltering stores, always a List<Trip>.
            sessions = (List<Trip>) filterResults.values;
            notifyDataSetChanged();
        }
    }
}
