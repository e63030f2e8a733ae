/*
 * Shows the category list in a RecyclerView and lets the user search, sort, edit and delete
 * entries. onCreateView wires the adapter, gets CategoriesViewModel from the activity's
 * ViewModelStore and observes its categories. Tapping a row opens EditCategoryActivity through
 * openEditCategory, and the row's edit and delete actions go through CategoryActionListener. The
 * sort dialog writes the chosen index into the view model's saved state and calls applySort, which
 * puts a sorted copy of the categories field into the adapter. Sorting and searching both end in
 * updateResultsHeader, which uses headerText and categoriesViewModel, so onCreateView must have
 * run first.
 */
package com.belbevan.apps.godetect.ui.category;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevan.apps.godetect.MainActivity;
import com.belbevan.apps.godetect.R;

import app.RecyclerItemClickHelper;
import categories.CategoriesObserver;
import categories.CategoriesViewModel;
import data.TimedItem;
import prefs.PrefKeys;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Displays list of categories
 */
public class CategoriesFragment extends Fragment {
    /**
     * Sort index for name A to Z; applySort treats this and 1 (name Z to A) as the only orders it
     * knows.
     */
    public static final int DEFAULT_INDEX = 0;


    public CategoryAdapter adapter;
    public TextView headerText;
    public CategoriesViewModel categoriesViewModel;
    /**
     * Holds the choice while the sort dialog is open; it reaches the view model only when Apply is
     * pressed.
     */
    public int selectedSortIndex;
    /**
     * Compares labels ignoring case, so "beta" and "Alpha" sort as Alpha, beta.
     */
    public final Comparator<TimedItem> nameAscComparator = new Comparator<TimedItem>() {
        @Override
        public int compare(TimedItem lhs, TimedItem rhs) {
            return lhs.label.compareToIgnoreCase(rhs.label);
        }
    };
    /**
     * Same comparison with the arguments swapped, which gives the reverse order.
     */
    public final Comparator<TimedItem> nameDescComparator = new Comparator<TimedItem>() {
        @Override
        public int compare(TimedItem lhs, TimedItem rhs) {
            return rhs.label.compareToIgnoreCase(lhs.label);
        }
    };
    /**
     * The list applySort copies before sorting; applySort never reads the adapter's own items.
     */
    public final List<TimedItem> categories = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category_list, container, false);

        headerText = view.findViewById(R.id.txHeader);

        //recyclerview
        final RecyclerView recyclerView = view.findViewById(R.id.recyclerview_categories);
        adapter = new CategoryAdapter(getContext(), new CategoryActionListener(this));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // obtain the categories view model from the activity's store
        ComponentActivity activity = getActivity();
        // Because the activity's store is used, this view model instance is shared with anything
        // else in the activity that asks that store for CategoriesViewModel, and it outlives this
        // fragment's view.
        SavedStateViewModelFactory factory = new SavedStateViewModelFactory(getActivity().getApplication(), this, null);
        ViewModelStore store = activity.getViewModelStore();
        categoriesViewModel = new ViewModelProvider(store, factory).get(CategoriesViewModel.class);

        // setup category list observer
        categoriesViewModel.categories.observe(getViewLifecycleOwner(), new CategoriesObserver(this));

        // A helper already stored on the RecyclerView tag under this layout id is reused;
        // otherwise a new one is built. Either way its click listener is replaced below.
        RecyclerItemClickHelper itemClickHelper = (RecyclerItemClickHelper) recyclerView.getTag(R.layout.fragment_category_list);
        if(itemClickHelper == null) {
            itemClickHelper = new RecyclerItemClickHelper(recyclerView, R.layout.fragment_category_list);
        }
        itemClickHelper.itemClickListener = new RecyclerItemClickHelper.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, int position, View itemView) {
                openEditCategory(CategoriesFragment.this, position);
            }
        };

        return view;
    }

    /**
     * Static so CategoryActionListener can reuse it. The position indexes the adapter's current
     * rows, which may be filtered or sorted, and a null item ends the call without opening
     * anything. The extras mark the screen as an edit and pass the position along.
     */
    public static void openEditCategory(CategoriesFragment categoriesFragment, int position) {
        TimedItem item = categoriesFragment.adapter.getItem(position);
        if (item == null) {
            return;
        }

        Intent intent = new Intent(categoriesFragment.getActivity(), EditCategoryActivity.class);

        Bundle bundle = new Bundle();
        bundle.putParcelable("category", item);
        bundle.putBoolean("isEdit", true);
        bundle.putInt("index_category", position);
        intent.putExtras(bundle);

        categoriesFragment.startActivityForResult(intent, 222);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // These items are looked up in the menu passed in, and this method does not inflate it, so
        // they must already be there.
        MenuItem menuItem = menu.findItem(R.id.action_search);
        final SearchView searchView = (SearchView) menuItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                if (adapter != null) {
                    new CategoryFilter(adapter).filter(query, new Filter.FilterListener() {
                        @Override
                        public void onFilterComplete(int count) {
                            CategoriesFragment.this.updateResultsHeader();
                        }
                    });
                }
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves the submit to the SearchView's default handling.
                return false;
            }
        });
        menuItem.setVisible(true);
        searchView.setVisibility(View.VISIBLE);

        menu.findItem(R.id.action_sort).setVisible(true);
        menu.findItem(R.id.action_filter_category).setVisible(false);
        menu.findItem(R.id.action_filter_tracks).setVisible(false);

        MainActivity.setupNewsAndHelpMenuItems(this, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_sort) {
            // Seeded with the current index, so pressing Apply without touching a choice keeps the
            // same sort.
            selectedSortIndex = categoriesViewModel.getSortIndex();
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getResources().getString(R.string.dialog_sort_categories_title));
            builder.setSingleChoiceItems(getResources().getStringArray(R.array.dialog_sort_categories_choices_array),
                    categoriesViewModel.getSortIndex(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            selectedSortIndex = which;
                        }
                    });
            builder.setPositiveButton(R.string.generic_message_apply, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    categoriesViewModel.savedState.set(PrefKeys.build(CategoriesViewModel.class,
                            new StringBuilder(), "sort_categories_index"), selectedSortIndex);
                    // applySort reads the sort index back from the view model, not from
                    // selectedSortIndex.
                    applySort(CategoriesFragment.this);
                }
            });
            builder.setNegativeButton(R.string.generic_message_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });

            AlertDialog dialog = builder.create();
            dialog.show();
        }
        // False is returned even for the sort item, so the selection is not reported as consumed.
        return false;
    }

    /**
     * Sorts a new list, so categories itself keeps its order. The same sorted list becomes both
     * items and allItems, which replaces any filtered rows on screen. An index other than 0 or 1
     * leaves the copy in its source order. The header is refreshed even when there is no adapter.
     */
    public static void applySort(CategoriesFragment fragment) {
        if (fragment.adapter != null) {
            fragment.getActivity().invalidateOptionsMenu();
            List<TimedItem> newOrder = new ArrayList<>();
            newOrder.addAll(fragment.categories);
            switch (fragment.categoriesViewModel.getSortIndex()) {
                case DEFAULT_INDEX:
                    Collections.sort(newOrder, fragment.nameAscComparator);
                    break;
                case 1:
                    Collections.sort(newOrder, fragment.nameDescComparator);
                    break;
            }
            CategoryAdapter adapter = fragment.adapter;
            adapter.items = newOrder;
            adapter.allItems = newOrder;
            adapter.notifyDataSetChanged();
        }
        fragment.updateResultsHeader();
    }

    /**
     * Builds "Sort : <choice>", taking the choice from the sort choices array at the view model's
     * index. When the adapter shows at least one row, a second line holds the plural result count;
     * for 3 rows the quantity string is picked and formatted with 3. A null or empty list gets
     * only the sort line.
     */
    public final void updateResultsHeader() {
        StringBuilder headerBuilder = new StringBuilder();

        if (headerBuilder.length() > 0) {
            headerBuilder.append(", ");
        }
        headerBuilder.append(getResources().getString(R.string.generic_message_sort));
        headerBuilder.append(" : ");
        headerBuilder.append(getResources().getStringArray(R.array.dialog_sort_categories_choices_array)[categoriesViewModel.getSortIndex()]);

        if (adapter != null) {
            final List<TimedItem> shownCategories = adapter.items;
            if (shownCategories != null && shownCategories.size() > 0) {
                final int foundNoOfRecords = adapter.items.size();

                headerBuilder.append("\n");
                headerBuilder.append(getResources().getQuantityString(R.plurals.generic_message_results, foundNoOfRecords,
                        foundNoOfRecords));
            }
        }

        if (headerBuilder.length() > 0) {
            headerText.setText(headerBuilder.toString());
            headerText.setVisibility(View.VISIBLE);
        } else {
            headerText.setVisibility(View.GONE);
            headerText.setText("");
        }
    }
}
