/*
 * Shows the saved places as a list with edit, delete-with-confirmation and gallery actions, and
 * lets the user search, sort and filter by category from the options menu. The ViewModel, scoped
 * to the hosting activity, holds the sort index, sort direction and category filter.
 * applyFilterAndSort builds the adapter's list from discoveries using those settings and then
 * refreshes the header. Deletion passes through the static nested classes ItemListener,
 * DeleteConfirmListener and DeleteCallback in turn, each holding the previous one so the callback
 * can reach the fragment and the clicked position. The dialog callbacks and updateHeader use the
 * ViewModel and header view that onCreateView sets.
 */
package com.belbevan.apps.godetect.ui.discovery;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevan.apps.godetect.MainActivity;
import com.belbevan.apps.godetect.R;
import com.bumptech.glide.Glide;
import com.google.android.play.core.common.ComponentEnabler;
import com.google.android.play.core.review.ReviewClient;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.tasks.Task;

import app.PlaceDateComparators;
import app.RatePolicy;
import app.RecyclerItemClickHelper;
import app.ReviewFlow;
import app.dialog.SelectCategoryDialogFragment;
import app.dialog.SortDialogFragment;
import data.Place;
import data.TimedItem;
import data.repo.DiscoveryRepository;
import discoveries.ui.DiscoveriesCategoriesObserver;
import discoveries.ui.DiscoveriesListObserver;
import discoveries.ui.DiscoveriesViewModel;
import intents.DiscoveryIntents;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Executor;

public class DiscoveriesFragment extends Fragment implements SortDialogFragment.SortListener, SelectCategoryDialogFragment.CategorySelectListener {

    /**
     * Set in onCreateView; the row callbacks and the search filter read items through it, and
     * applyFilterAndSort replaces its lists.
     */
    public DiscoveryAdapter adapter;
    public DiscoveriesViewModel viewModel;
    public TextView headerText;

    /**
     * Case-insensitive title order, so "apple", "Banana" stay in that order; titles must be
     * non-null or compareToIgnoreCase throws.
     */
    public final Comparator<Place> nameComparator = new Comparator<Place>() {
        public int compare(Place place1, Place place2) {
            return place1.title.compareToIgnoreCase(place2.title);
        }
    };

    /**
     * Null conductivity values sort after all non-null ones, and two nulls are equal. For example,
     * 3, null, 1 sorts ascending to 1, 3, null.
     */
    public final Comparator<Place> conductivityComparator = new Comparator<Place>() {
        public int compare(Place place1, Place place2) {
            Integer anInt1 = place1.conductivity;
            return anInt1 == null ? (place2.conductivity == null ? 0 : 1)
                    : (place2.conductivity == null ? -1 : anInt1.compareTo(place2.conductivity));
        }
    };

    /**
     * Same null rule as conductivityComparator. Double.compareTo orders NaN after every other value
     * and -0.0 before 0.0.
     */
    public final Comparator<Place> weightComparator = new Comparator<Place>() {
        public int compare(Place place1, Place place2) {
            Double d1 = place1.weight;
            return d1 == null ? ((place2.weight == null) ? 0 : 1)
                    : ((place2.weight == null) ? -1 : d1.compareTo(place2.weight));
        }
    };

    /**
     * Same null rule as weightComparator, applied to height.
     */
    public final Comparator<Place> heightComparator = new Comparator<Place>() {
        public int compare(Place place1, Place place2) {
            Double d1 = place1.height;
            return d1 == null ? ((place2.height == null) ? 0 : 1)
                    : ((place2.height == null) ? -1 : d1.compareTo(place2.height));
        }
    };

    /**
     * Same rule on depth; for example depths 2.5, null, 0.5 sort ascending to 0.5, 2.5, null.
     */
    public final Comparator<Place> depthComparator = new Comparator<Place>() {
        public int compare(Place place1, Place place2) {
            Double d1 = place1.depth;
            return d1 == null ? ((place2.depth == null) ? 0 : 1)
                    : ((place2.depth == null) ? -1 : d1.compareTo(place2.depth));
        }
    };

    /**
     * Final, so these list objects stay the same for the fragment's life; applyFilterAndSort
     * copies from discoveries rather than sorting it in place.
     */
    public final List<Place> discoveries = new ArrayList<>();
    public final List<TimedItem> categories = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    /**
     * Adapter callbacks for the row buttons; it keeps the fragment so the nested delete classes
     * can reach it later.
     */
    public static class ItemListener implements DiscoveryAdapter.DiscoveryActionListener {

        private final DiscoveriesFragment fragment;

        public ItemListener(DiscoveriesFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onEditClicked(int position) {
            openEditDiscovery(fragment, position);
        }

        /**
         * The confirmation dialog needs a context, so a click on a detached fragment does nothing.
         */
        @Override
        public void onDeleteClicked(int position) {
            Context context = fragment.getContext();
            if (context != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(R.string.dialog_confirm_delete_discovery_title);
                builder.setMessage(R.string.dialog_confirm_delete_discovery_message);
                builder.setCancelable(true);
                // Only the position is captured here; the place is looked up from the adapter
                // again when Yes is tapped.
                builder.setPositiveButton(
                        R.string.dialog_yes,
                        new DeleteConfirmListener(this, position)
                );
                builder.setNegativeButton(
                        R.string.dialog_no,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // No action
                            }
                        }
                );
                AlertDialog alert = builder.create();
                alert.show();
            }
        }

        /**
         * The gallery opens only when the adapter has a place at that position, the fragment is
         * attached and DiscoveryIntents returns an intent.
         */
        @Override
        public void onImageClicked(int position) {
            Place place = fragment.adapter.getItem(position);
            FragmentActivity activity = fragment.getActivity();
            if (place != null && activity != null) {
                Intent intent = DiscoveryIntents.toGallery(place, activity);
                if (intent != null) {
                    fragment.startActivity(intent);
                }
            }
        }
    }

    public static class DeleteConfirmListener implements DialogInterface.OnClickListener {

        private final ItemListener listener;
        private final int position;

        public DeleteConfirmListener(ItemListener listener, int position) {
            this.listener = listener;
            this.position = position;
        }

        @Override
        public void onClick(DialogInterface dialog, int id) {
            DiscoveriesFragment fragment = listener.fragment;
            DiscoveriesViewModel viewModel = fragment.viewModel;
            // requireContext throws IllegalStateException if the fragment has been detached by the
            // time Yes is tapped.
            Context context = fragment.requireContext();
            Place place = fragment.adapter.getItem(position);
            DeleteCallback deleteCallback = new DeleteCallback(this);
            DiscoveryRepository repository = viewModel.repository;
            // The delete runs in DiscoveryRepository.DeleteTask on the ViewModel repository's DAO,
            // and its outcome arrives in DeleteCallback.onResult.
            new DiscoveryRepository.DeleteTask(context, repository.dao, deleteCallback).execute(place);
        }
    }

    public static class DeleteCallback extends DiscoveryRepository.DeleteListener {

        private final DeleteConfirmListener confirmListener;

        public DeleteCallback(DeleteConfirmListener confirmListener) {
            this.confirmListener = confirmListener;
        }

        /**
         * The row at the captured position is removed only when the delete succeeded; the toast,
         * success or error, is shown only while the fragment still has a context. The first
         * argument is not used.
         */
        @Override
        public void onResult(long ignored, boolean result) {
            if (result) {
                confirmListener.listener.fragment.adapter.removeItem(confirmListener.position);
            }
            if (confirmListener.listener.fragment.getContext() != null) {
                Toast.makeText(
                        confirmListener.listener.fragment.getContext(),
                        result ? R.string.message_confirm_discovery_deleted : R.string.message_edit_discovery_delete_error,
                        Toast.LENGTH_SHORT
                ).show();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_discovery_list, container, false);
        headerText = view.findViewById(R.id.txHeader);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview_discovery);
        // Glide.with(this) ties image loading for the rows to this fragment's lifecycle.
        adapter = new DiscoveryAdapter(getContext(), new ItemListener(this), Glide.with(this));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        ComponentActivity storeOwner = getActivity();
        // Stored in the activity, so the same ViewModel and its saved sort and filter settings
        // survive this fragment's view being rebuilt; the factory uses this fragment as the
        // saved-state owner with no default arguments.
        SavedStateViewModelFactory factory = new SavedStateViewModelFactory(getActivity().getApplication(), this, null);
        viewModel = new ViewModelProvider(storeOwner, factory).get(DiscoveriesViewModel.class);
        // Bound to the view lifecycle, so both observers stop when the view is destroyed rather
        // than when the fragment is.
        viewModel.discoveries.observe(getViewLifecycleOwner(), new DiscoveriesListObserver(this));
        viewModel.categories.observe(getViewLifecycleOwner(), new DiscoveriesCategoriesObserver(this));

        // Reuse the click helper already attached to the list, if any
        RecyclerItemClickHelper clickHelper = (RecyclerItemClickHelper) recyclerView.getTag(R.id.recyclerview_discovery);
        if (clickHelper == null) {
            clickHelper = new RecyclerItemClickHelper(recyclerView, R.id.recyclerview_discovery);
        }
        // Reassigned on every call so a reused helper opens edits through this fragment instance
        // and not an older one.
        clickHelper.itemClickListener = new RecyclerItemClickHelper.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView clickedView, int itemPosition, View v) {
                openEditDiscovery(DiscoveriesFragment.this, itemPosition);
            }
        };

        Context context = getContext();
        FragmentActivity activity = getActivity();
        if (context != null && activity != null) {
            // Wrapped so that any exception from the rate prompt cannot stop the list view from
            // being returned.
            try {
                if (RatePolicy.shouldShowRatePrompt(context)) {
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                    // The Play Core dialog wrapper activity is enabled before the review flow is
                    // requested.
                    ComponentEnabler.setEnabledSetting(context.getPackageManager(),
                            new ComponentName(context.getPackageName(),
                                    "com.google.android.play.core.common.PlayCoreDialogWrapperActivity"), PackageManager.COMPONENT_ENABLED_STATE_ENABLED);
                    Context applicationContext = context.getApplicationContext();
                    // The review client prefers the application context and falls back to the
                    // fragment's context when it is null.
                    Context reviewContext = applicationContext == null ? context : applicationContext;
                    ReviewManager manager = new ReviewManager(new ReviewClient(reviewContext));
                    Task request = manager.requestReviewFlow();
                    ReviewFlow reviewFlow = new ReviewFlow(manager, activity, prefs, context);
                    // ReviewFlow receives the request's completion together with the activity and
                    // the default preferences.
                    request.addOnCompleteListener(reviewFlow);
                }
            } catch (Exception e) {
                // Failures are ignored.
            }
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Expects the menu to contain action_search, action_sort, action_filter_category and
        // action_filter_tracks; findItem returns null for a missing item and the calls below would
        // throw.
        MenuItem item = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) item.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String text) {
                if (adapter != null) {
                    Filter filter = adapter.getFilter();
                    // Filter runs asynchronously, so the header is refreshed in the completion
                    // callback, where the result count matches the filtered list.
                    filter.filter(
                            text, new Filter.FilterListener() {
                                @Override
                                public void onFilterComplete(int i) {
                                    updateHeader();
                                }
                            }
                    );
                }
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String text) {
                // Returning false leaves submit to SearchView's default handling; filtering
                // already happens on every text change.
                return false;
            }
        });
        item.setVisible(true);
        MenuItem itemSort = menu.findItem(R.id.action_sort);
        searchView.setVisibility(View.VISIBLE);
        itemSort.setVisible(true);
        MenuItem itemCategory = menu.findItem(R.id.action_filter_category);
        itemCategory.setVisible(true);
        MenuItem itemTracks = menu.findItem(R.id.action_filter_tracks);
        itemTracks.setVisible(false);

        // Done after this screen's items so the shared news and help items are set up on the same
        // menu.
        MainActivity.setupNewsAndHelpMenuItems(this, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Returns false for every item, so the selection is never marked as consumed here.
        if (itemId == R.id.action_sort) {
            int sortIndex = viewModel.getSortIndex();
            boolean isAscending = viewModel.isSortAscending();
            SortDialogFragment newFragment = new SortDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(SortDialogFragment.SORT_INDEX_KEY, sortIndex);
            bundle.putBoolean(SortDialogFragment.SORT_ASCENDING_KEY, isAscending);
            newFragment.setArguments(bundle);
            newFragment.show(getParentFragmentManager(), "SORT_DISCOVERIES_DIALOG_FRAGMENT");
        } else if (itemId == R.id.action_filter_category) {
            // The dialog gets the category list and current filter; the choice comes back through
            // onCategorySelected.
            DialogFragment dialogFragment = SelectCategoryDialogFragment.newInstance(categories, viewModel.getSortFilterCategory());
            dialogFragment.show(getParentFragmentManager(), "SELECT_CATEGORY_DIALOG_FRAGMENT");
        }
        return false;
    }

    @Override
    public void onSortChanged(DialogFragment dialog, int sortValue, boolean ascending) {
        // Both values go into the ViewModel's savedState under keys prefixed with
        // "DiscoveriesViewModel", then the list is rebuilt from the ViewModel's current settings.
        viewModel.savedState.set(DiscoveriesViewModel.class.getSimpleName() + "sort_discoveries_index", sortValue);
        viewModel.savedState.set(DiscoveriesViewModel.class.getSimpleName() + "sort_discoveries_sort_order", ascending);
        applyFilterAndSort();
    }

    @Override
    public void onCategorySelected(DialogFragment dialog, TimedItem category) {
        // The filter is stored even when detached; the list is rebuilt only while the fragment has
        // a context.
        viewModel.savedState.set(DiscoveriesViewModel.class.getSimpleName() + "sort_filter_category", category);
        if (getContext() != null) {
            applyFilterAndSort();
        }
    }

    /**
     * Sends the tapped place to EditDiscoveryActivity under "index_discovery" with request code
     * 122; no coordinate extras are added, so that activity reads 0 for both.
     */
    public static void openEditDiscovery(DiscoveriesFragment fragment, int position) {
        Place discovery = fragment.adapter.getItem(position);
        if (discovery != null && fragment.getActivity() != null) {
            Intent intent = new Intent(fragment.getActivity(), EditDiscoveryActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("index_discovery", discovery);
            intent.putExtras(bundle);
            fragment.startActivityForResult(intent, 122);
        }
    }

    public final void applyFilterAndSort() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Invalidating the menu makes the host rebuild it, so onCreateOptionsMenu runs again.
            activity.invalidateOptionsMenu();
        }
        if (adapter != null) {
            // A new list, so filtering and sorting never change the order of discoveries.
            List<Place> toSort = new ArrayList<>();
            TimedItem c = viewModel.getSortFilterCategory();
            // A null category, or one with id <= 0, means no filtering. A category with
            // id 1000 keeps only places whose categoryId is 1000.
            if ((c != null) && (c.id > 0)) {
                for (Place place : discoveries) {
                    // Places without categoryId never match a category.
                    if (place.categoryId != null && place.categoryId == c.id) {
                        toSort.add(place);
                    }
                }
            } else {
                toSort.addAll(discoveries);
            }
            Comparator<Place> comparator = null;
            // Index 0 to 5 picks a comparator; any other index leaves toSort in the order of
            // discoveries.
            switch (viewModel.getSortIndex()) {
                case 0:
                    comparator = PlaceDateComparators.byDateAscending;
                    break;
                case 1:
                    comparator = nameComparator;
                    break;
                case 2:
                    comparator = conductivityComparator;
                    break;
                case 3:
                    comparator = weightComparator;
                    break;
                case 4:
                    comparator = heightComparator;
                    break;
                case 5:
                    comparator = depthComparator;
                    break;
            }
            if (comparator != null) {
                if (!viewModel.isSortAscending()) {
                    // reverseOrder flips the whole comparison, nulls included, so descending puts
                    // places without a value first: weights 2.0, null, 5.0 become null, 5.0, 2.0.
                    comparator = Collections.reverseOrder(comparator);
                }
                // Collections.sort is stable, so places with equal keys keep their order from
                // discoveries.
                Collections.sort(toSort, comparator);
            }
            // Both adapter lists now point to the same list object.
            adapter.filteredItems = toSort;
            adapter.allItems = toSort;
            adapter.notifyDataSetChanged();
        }
        // Called after the adapter update so the count reads the new filteredItems.
        updateHeader();
    }

    /**
     * Builds e.g. "<category label> <name>, <sort> : <option> (<asc/desc>)" with "\n<n results>"
     * on a second line. The category part appears only when the selected id is found in
     * categories.
     */
    public final void updateHeader() {
        StringBuilder sb = new StringBuilder();
        for (TimedItem category : categories) {
            if ((viewModel.getSortFilterCategory() != null) && (viewModel.getSortFilterCategory().id == category.id)) {
                sb.append(getResources().getString(R.string.activity_edit_discovery_label_category));
                sb.append(" ");
                sb.append(category.label);
                break;
            }
        }
        // The comma is added only when a category part was written.
        if (sb.length() > 0) {
            sb.append(", ");
        }
        sb.append(getResources().getString(R.string.generic_message_sort));
        sb.append(" : ");
        String[] sortOptions = getResources().getStringArray(R.array.dialog_sort_discoveries_choices_array);
        // Indexes the string array directly, so the sort index must lie within
        // dialog_sort_discoveries_choices_array or this throws.
        sb.append(sortOptions[viewModel.getSortIndex()]);
        sb.append(" (");
        sb.append(getResources().getString(viewModel.isSortAscending() ? R.string.dialog_sort_discoveries_asc : R.string.dialog_sort_discoveries_desc));
        sb.append(")");
        if (adapter != null) {
            List<Place> places = adapter.filteredItems;
            // With no results no count line is added, so the header shows only the sort line.
            if (places != null && places.size() > 0) {
                int count = places.size();
                sb.append("\n");
                // count serves as both the plural selector and the format argument; 3 picks the
                // plural form for 3 and fills in 3.
                sb.append(getResources().getQuantityString(
                        R.plurals.generic_message_results, count, count));
            }
        }
        if (sb.length() > 0) {
            headerText.setText(sb.toString());
            headerText.setVisibility(View.VISIBLE);
        } else {
            headerText.setVisibility(View.GONE);
            headerText.setText("");
        }
    }

}
