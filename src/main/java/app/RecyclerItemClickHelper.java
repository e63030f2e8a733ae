/*
 * Turns taps on RecyclerView items into onItemClick calls carrying the adapter position. A shared
 * click listener is set on each child as it attaches. The helper is stored as a tag on the
 * RecyclerView, so getOrCreate returns the same instance instead of adding a second attach
 * listener. itemClickListener must be set before children attach; rows attached earlier get no
 * click listener until reattached.
 */
package app;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerItemClickHelper {
    // interfaces
    public interface OnItemClickListener {
        void onItemClick(RecyclerView parent, int position, View view);
    }
    public final RecyclerView recyclerView;
    public OnItemClickListener itemClickListener;

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
                // The position can be RecyclerView.NO_POSITION (-1) while adapter changes are
                // pending.
                itemClickListener.onItemClick(recyclerView, holder.getAdapterPosition(), v);
            }
        }
    };

    public View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            return false;
        }
    };

    public RecyclerView.OnChildAttachStateChangeListener attachListener
            = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            if (itemClickListener != null) {
                view.setOnClickListener(clickListener);
            }
        }
        @Override
        public void onChildViewDetachedFromWindow(View view) {

        }
    };

    public RecyclerItemClickHelper(final RecyclerView view, int tagId) {
        recyclerView = view;
        // Tagging before registering lets getOrCreate find this instance; View.setTag with a key
        // requires tagId to be a resource id.
        view.setTag(tagId, this);
        // registers the child attach listener on the recycler view
        view.addOnChildAttachStateChangeListener(attachListener);
    }

    public static RecyclerItemClickHelper getOrCreate(final RecyclerView view, int tagId) {
        RecyclerItemClickHelper   helper = (RecyclerItemClickHelper) view.getTag(tagId);
        if (helper == null) {
            helper = new RecyclerItemClickHelper(view, tagId);
        }
        return helper;
    }
}
