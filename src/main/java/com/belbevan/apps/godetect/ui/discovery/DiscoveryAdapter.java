/*
 * Feeds a RecyclerView with Place rows that can be narrowed by a text query, and shows a single
 * placeholder row when nothing is left to show. allItems holds the full list and filteredItems the
 * shown one. DiscoveryFilter builds a new list on Filter's worker thread, and publishResults swaps
 * it into filteredItems. ItemHolder.bindItem fills a row from a Place, loads its first image
 * through the shared Glide RequestManager, and sends delete, edit and image clicks to the
 * DiscoveryActionListener by adapter position. removeItem keeps both lists in step, and relies on
 * an empty query leaving them as the same list object.
 */
package com.belbevan.apps.godetect.ui.discovery;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.belbevan.apps.godetect.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import data.TimedItem;
import data.Note;
import data.Place;

import app.ColorHelper;
import app.ParcelUtils;
import app.StringUtils;

public class DiscoveryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    public final LayoutInflater inflater;
    public RequestManager requestManager;

    /**
     * The list the rows show. After an empty query it is the very same object as allItems. Both
     * fields start as immutable empty lists until allItems is assigned and a filter runs.
     */
    public List<Place> filteredItems = Collections.emptyList();
    public List<Place> allItems = Collections.emptyList();
    /**
     * Handed to every row at bind time; each holder keeps it only through a weak reference.
     */
    public DiscoveryActionListener listener;
    public Context context;

    /**
     * Each callback receives the adapter position of the clicked row, which indexes filteredItems,
     * the list getItem also reads.
     */
    public interface DiscoveryActionListener {
        void onDeleteClicked( int position );
        void onEditClicked( int position );
        void onImageClicked( int position );
    }

    /**
     * Holder for the placeholder row of view type 666; it has no views to fill.
     */
    public class EmptyHolder extends RecyclerView.ViewHolder {

        public EmptyHolder(View layoutView) {
            super(layoutView);
        }


    }

    /**
     * Runs a query against the adapter's allItems and returns the matching places, in the order
     * they appear in allItems.
     */
    private class DiscoveryFilter extends Filter {
        private final DiscoveryAdapter adapter;

        private DiscoveryFilter( DiscoveryAdapter adapter ) {
            super();
            this.adapter = adapter;
        }

        @Override
        public FilterResults performFiltering(CharSequence charSequence) {
            String charString = charSequence.toString();

            List<Place> filteredList;

            // An empty query returns the allItems object itself, not a copy; removeItem's identity
            // check depends on this.
            if (charString.isEmpty()) {
                filteredList = this.adapter.allItems;
            } else {
                filteredList = new ArrayList<>();

                // A place is added at most once. A year match adds it and then reaches the
                // continue. A title match, or a comment match after a failed year match, reaches
                // the add at the end of the loop.
                for (Place place : this.adapter.allItems) {
                    // Filters by title
                    boolean matches = StringUtils.containsText( place.title, charString );
                    // Year and address are only tried when the title does not match; a place
                    // without a discoveryDate skips the year check.
                    if (!matches) {
                        // Filters by visit year
                        if ( place.discoveryDate != null ) {
                            String visitYear = StringUtils.formatDate( StringUtils.YEAR_FORMAT, place.discoveryDate );
                            matches = StringUtils.containsText( visitYear, charString );
                            if (matches) {
                                filteredList.add( place );
                            }
                        }
                        // Filters by address
                        if (matches || TextUtils.isEmpty( place.comment ) || !StringUtils.containsText( place.comment, charString )) {
                            continue;
                        }
                    }
                    filteredList.add( place );
                }

            }

            // filteredItems is assigned only in publishResults, on the main thread, so the shown
            // list never changes under a layout.
            FilterResults filterResults = new FilterResults();
            filterResults.values = filteredList;
            return filterResults;
        }

        @Override
        public void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // The cast matches because performFiltering always stores a List of Place in values.
            this.adapter.filteredItems = (List<Place>) filterResults.values;
            // The whole list may have changed, so every row is rebound.
            this.adapter.notifyDataSetChanged();
        }

    }

    public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView titleView;
        public final TextView dateView;
        public final TextView categoryView;
        public final ImageView imageView;

        public ImageButton editButton;
        public ImageButton deleteButton;
        public ImageView localizedIconView;

        /**
         * Set on each bind; if the listener has been garbage-collected, get() returns null and
         * clicks are ignored.
         */
        public WeakReference<DiscoveryActionListener> listenerRef;

        public TextView metalView;
        public TextView conductivityView;

        /**
         * Both methods return false, so Glide itself puts the loaded image, or its error drawable,
         * on the target.
         */
        public RequestListener<Drawable> imageListener = new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        };

        private ItemHolder( View view ) {
            super(view );

            this.titleView = view.findViewById(R.id.list_discovery_item_title);
            this.imageView = view.findViewById(R.id.list_discovery_item_image);
            this.dateView = view.findViewById(R.id.list_discovery_item_date);
            this.categoryView = view.findViewById(R.id.list_discovery_item_category);
            this.editButton = view.findViewById(R.id.list_discovery_item_edit);
            this.deleteButton = view.findViewById(R.id.list_discovery_item_delete);
            this.localizedIconView = view.findViewById(R.id.list_discovery_item_icon_localized);
            this.metalView = view.findViewById(R.id.list_discovery_item_metal);
            this.conductivityView = view.findViewById(R.id.list_discovery_item_conductivity);
        }

        @Override
        public void onClick(View view) {
            // Clicks are told apart by view id. The location icon never reaches here, because
            // bindItem gives it its own TooltipClickListener.
            DiscoveryActionListener listener = this.listenerRef.get();

            if (listener != null) {
                if ( view.getId() == this.deleteButton.getId() ) {
                    listener.onDeleteClicked( getAdapterPosition() );
                } else if ( view.getId() == this.editButton.getId() ) {
                    listener.onEditClicked( getAdapterPosition() );
                } else if ( view.getId() == this.imageView.getId() ) {
                    listener.onImageClicked( getAdapterPosition() );
                }
            }

        }

        public void bindItem( Place item, DiscoveryActionListener listener ) {
            StringBuilder title = new StringBuilder( item.title );
            this.titleView.setText( title.toString() );

            TimedItem category = item.category;
            if (category != null) {
                this.categoryView.setText( category.label );
            } else {
                this.categoryView.setText( "" );
            }

            String date = StringUtils.formatDefaultDate( item.discoveryDate );
            // When the date formats to an empty string, the date view is set to GONE, so it takes
            // no space in the row.
            this.dateView.setVisibility( date.length() > 0 ? View.VISIBLE : View.GONE );
            if (date.length() > 0) {
                this.dateView.setText( date );
            }

            boolean localized = item.hasCoordinates();
            // Unlike GONE, INVISIBLE keeps the icon's space in the row.
            this.localizedIconView.setVisibility( !localized ? View.INVISIBLE : View.VISIBLE );
            String colorHex = ColorHelper.getDisplayName( item );
            if (localized) {
                // Tints the icon with the item's colour, if it has a valid one
                if (StringUtils.isNotBlank( colorHex )) {
                    try {
                        // If Color.parseColor rejects the value, it throws, and the empty catch
                        // leaves the icon's current tint as it was.
                        int color = Color.parseColor( "#" + colorHex );
                        this.localizedIconView.setImageTintList( ColorStateList.valueOf( color ) );
                    } catch ( Exception e ) {
                    }
                } else {
                    // Clearing the tint stops a reused holder from keeping the colour of a place
                    // it showed earlier.
                    this.localizedIconView.setImageTintList( null );
                }
            }

            Note metal = item.metal;
            if (metal != null) {
                this.metalView.setText( metal.label );
            } else {
                this.metalView.setText( "" );
            }

            Integer conductivity = item.conductivity;
            if (conductivity != null) {
                this.conductivityView.setText( String.valueOf( conductivity ) );
            } else {
                this.conductivityView.setText( "" );
            }

            this.deleteButton.setOnClickListener( this );
            this.editButton.setOnClickListener( this );
            this.listenerRef = new WeakReference<>( listener );

            String imagePath = item.getFirstImageFile();
            // The image click listener is only set when there is an image path, and cleared
            // otherwise.
            if (imagePath != null && !imagePath.isEmpty()) {
                ParcelUtils.loadImage( imagePath, requestManager, this.imageView, this.imageListener, context );
                this.imageView.setOnClickListener( this );
            } else {
                // Clearing cancels any load still pending for this reused view, so an earlier
                // item's image cannot land in this row.
                requestManager.clear( this.imageView );
                this.imageView.setImageResource( R.drawable.ic_menu_slideshow );
                this.imageView.setOnClickListener( null );
            }

            // A new listener is made on every bind; it reads the icon and the context through this
            // holder.
            this.localizedIconView.setOnClickListener( new TooltipClickListener( this ) );
        }

        /**
         * Lets TooltipClickListener reach the adapter's context through a holder.
         */
        public Context getAdapterContext() {
            return DiscoveryAdapter.this.context;
        }

    }


    /**
     * One RequestManager is shared by every row. The context creates the inflater and is also used
     * for image loading and tooltips.
     */
    public DiscoveryAdapter(Context context, DiscoveryActionListener listener, RequestManager requestManager ) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.listener = listener;
        this.requestManager = requestManager;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // 666 is the view type of the placeholder row shown when the list is empty
        int viewType = this.filteredItems.size() == 0 ? 666 : position;

        if (viewType == 666) {
            EmptyHolder holder = (EmptyHolder) viewHolder;
        } else {
            // onCreateViewHolder makes an ItemHolder for every view type except 666, so this cast
            // matches the holder.
            ItemHolder holder = (ItemHolder) viewHolder;
            Place item = this.filteredItems.get(position);
            holder.bindItem( item, listener );
        }

    }

    @Override
    public int getItemCount() {
        // Reports one row when the list is empty or null, so the placeholder has a slot. For
        // example, 0 places gives 1 row and 3 places give 3.
        return ((this.filteredItems != null) && (this.filteredItems.size() > 0)) ? this.filteredItems.size() : 1;
    }


    @Override
    public int getItemViewType(int position) {
        // When the list is empty, position 0 gets type 666. In every other case the position
        // itself is returned as the type.
        return this.filteredItems.size() == 0 ? 666 : position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View layoutView;
        if ( viewType == 666 ) {
            layoutView = inflater.inflate(R.layout.fragment_discovery_list_empty, viewGroup, false);
            EmptyHolder holder = new EmptyHolder( layoutView );
            return holder;
        } else {
            layoutView = inflater.inflate(R.layout.fragment_discovery_list_row, viewGroup, false);
            ItemHolder holder = new ItemHolder( layoutView );
            return holder;
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        if ( !( viewHolder instanceof EmptyHolder ) ) {
            if (viewHolder instanceof ItemHolder) {
                ItemHolder itemHolder = (ItemHolder) viewHolder;
            }
        }
    }


    @Override
    public Filter getFilter() {
        // A new filter is made on each call; it is bound to this adapter and reads its allItems.
        return new DiscoveryFilter( this );
    }

    public Place getItem( int position ) {
        // Returns null for the placeholder row that is shown when the list is empty.
        if ((this.filteredItems != null) && (this.filteredItems.size() > 0)) {
            return this.filteredItems.get( position );
        } else {
            return null;
        }
    }

    /** Takes the row out of the shown list, and out of the unfiltered one behind a search. */
    public void removeItem( int position ) {
        Place place = this.filteredItems.remove( position );
        // With no query active, the two fields name one list, so the first removal already covers
        // both. Under a query, allItems.remove drops the first element equal to the removed place.
        if (this.allItems != this.filteredItems) {
            this.allItems.remove( place );
        }
        // Every row after the removed one shifts up by one position. Removing the last place also
        // brings back the placeholder, so the whole list is refreshed.
        notifyDataSetChanged();
    }


}
