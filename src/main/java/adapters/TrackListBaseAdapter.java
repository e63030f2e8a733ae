package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter that shows one empty-state row (view type 666) when it has no items, and filters
 * its items by their text.
 */
public abstract class TrackListBaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    public LayoutInflater inflater;
    /** The items shown, after the filter. */
    public List<T> items = new ArrayList<>();
    /** Every item, before the filter. */
    public List<T> allItems = new ArrayList<>();

    public static class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View v) {
            super(v);
        }
    }

    /** The item at the position, or null where there is none (the empty row). */
    public T getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return items.size() == 0 ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.size() == 0 ? 666 : 0;
    }

    /** Keeps the items whose text holds the query, ignoring case; a blank query keeps all. */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence query) {
                String text = query == null ? "" : query.toString().trim().toLowerCase();
                List<T> found = new ArrayList<>();
                for (T item : allItems) {
                    if (text.isEmpty() || String.valueOf(item).toLowerCase().contains(text)) {
                        found.add(item);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence query, FilterResults results) {
                items = (List<T>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
