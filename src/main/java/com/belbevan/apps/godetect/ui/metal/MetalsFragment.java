/*
 * Hosts the metal list screen: it builds the header, the adapter and a fragment-scoped view model,
 * and attaches a MetalsObserver to the view model's metals live data. applySort copies the
 * fragment's metals list, sorts it by the view model's sort index and installs it as both adapter
 * lists; updateHeader then rewrites the header from the sort choice and the displayed count. The
 * options menu wires a search box to MetalFilter, and a sort dialog saves the chosen index in the
 * view model's saved state before re-sorting. Row taps and edit buttons both open the edit
 * activity for the tapped position.
 */
package com.belbevan.apps.godetect.ui.metal;

import android.app.AlertDialog;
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
import data.Note;
import prefs.PrefKeys;
import viewmodel.MetalViewModel;
import viewmodel.MetalsObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A fragment representing a list of Items.
 */
public class MetalsFragment extends Fragment {

    /// Models
    public MetalViewModel viewModel;

    /// UI
    public MetalAdapter adapter;
    /**
     * Shows the sort choice and the result count; it is hidden only when the message is empty.
     */
    public TextView headerText;

    /// Settings
    public static final int defaultIndex = 0;
    /**
     * Orders labels case-insensitively; sort index 0 uses it.
     */
    public final Comparator<Note> ascendingComparator = new Comparator<Note>() {
        @Override
        public int compare(final Note lhs, final Note rhs) {
            return lhs.label.compareToIgnoreCase(rhs.label);
        }
    };
    /**
     * Uses the same comparison with the operands swapped, for sort index 1.
     */
    public final Comparator<Note> descendingComparator = new Comparator<Note>() {
        @Override
        public int compare(final Note lhs, final Note rhs) {
            return rhs.label.compareToIgnoreCase(lhs.label);
        }
    };

    /// Dialog
    public int pendingSortIndex;

    /// Data
    public final List<Note> metals = new ArrayList<>();

    /**
     * Constructors
     */
    public MetalsFragment() {
    }

    //
    // Context menu and click overrides
    //

    public static void openEditMetal(final MetalsFragment fragment, final int position) {
        // The position is an adapter position into displayedMetals; a null result, as for the
        // placeholder row, opens nothing.
        final Note selectedMetal = fragment.adapter.getMetal(position);
        if (null != selectedMetal) {
            final Intent intent = new Intent(fragment.getActivity(), EditMetalActivity.class);
            final Bundle args = new Bundle();
            // The note, an edit flag and its position are passed to EditMetalActivity under these
            // keys.
            args.putParcelable("metal", selectedMetal);
            args.putBoolean("isEdit", true);
            args.putInt("index_metal", position);
            intent.putExtras(args);
            fragment.startActivityForResult(intent, 822);
        }
    }

    public static void applySort(final MetalsFragment fragment) {
        if (fragment.adapter != null) {
            // Rebuilds the options menu so its items reflect the new state.
            fragment.getActivity().invalidateOptionsMenu();

            // Apply sort order on a copy of the list
            final List<Note> sortedList = new ArrayList<>();
            // Sorting a copy leaves fragment.metals in the order it was received; only the adapter
            // sees the sorted list.
            sortedList.addAll(fragment.metals);
            final int sortIndex = fragment.viewModel.getSortIndex();
            // Any index other than 0 or 1 keeps the order the list was received in.
            switch (sortIndex) {
                case 0:
                    Collections.sort(sortedList, fragment.ascendingComparator);
                    break;

                case 1:
                    Collections.sort(sortedList, fragment.descendingComparator);
                    break;

                default:
                    break;
            }

            fragment.adapter.displayedMetals = sortedList;
            // Both adapter lists become the same sorted list, which also drops any active search
            // narrowing until the query changes again.
            fragment.adapter.allMetals = sortedList;
            fragment.adapter.notifyDataSetChanged();
        }

        fragment.updateHeader();
    }

    /**
     * Builds a sort label, a colon and the chosen sort name, then adds a second line when rows are
     * displayed; for example, 5 notes give the plural count string for 5.
     */
    public final void updateHeader() {
        // Sort order text
        final StringBuilder headerMessage = new StringBuilder();
        if (headerMessage.length() > 0) {
            headerMessage.append(", ");
        }
        headerMessage.append(getResources().getString(R.string.generic_message_sort));
        headerMessage.append(" : ");
        // The sort index is also used to index the categories choices array, so it must stay
        // within that array's length.
        headerMessage.append(getResources().getStringArray(R.array.dialog_sort_categories_choices_array)[viewModel.getSortIndex()]);

        // Finish building the message
        if (adapter != null && adapter.displayedMetals != null && adapter.displayedMetals.size() > 0) {
            final int numberOfResults = adapter.displayedMetals.size();

            // Append the number of results
            headerMessage.append("\n");
            headerMessage.append(getResources().getQuantityString(R.plurals.generic_message_results, numberOfResults, numberOfResults));
        }

        // Update UI
        if (headerMessage.length() > 0) {
            headerText.setText(headerMessage.toString());
            headerText.setVisibility(View.VISIBLE);
        } else {
            headerText.setVisibility(View.GONE);
            headerText.setText("");
        }
    }

    @Override
    public View onCreateView(
            final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState
    ) {

        final View root = inflater.inflate(R.layout.fragment_metal_list, container, false);

        // Header text
        headerText = root.findViewById(R.id.txHeader);

        // List
        final RecyclerView recyclerView = root.findViewById(R.id.recyclerview_metal);
        // The item listener holds this fragment, which gives the edit and delete paths access to
        // the adapter and the view model.
        adapter = new MetalAdapter(getContext(), new ItemActionListener(this));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Get or create the view model from the view model store
        final SavedStateViewModelFactory factory = new SavedStateViewModelFactory(this.getActivity().getApplication(), this, null);
        // Using this fragment's own store scopes the model to the fragment rather than to the
        // activity.
        final ViewModelStore store = getViewModelStore();
        // A model already in this store is reused instead of being created again.
        viewModel = new ViewModelProvider(store, factory).get(MetalViewModel.class);

        // Inject our view model by attaching an observer
        viewModel.metalsLiveData.observe(this.getViewLifecycleOwner(), new MetalsObserver(this));

        // Tap on item
        final RecyclerItemClickHelper clickHelper =
                (RecyclerItemClickHelper) recyclerView.getTag(R.layout.fragment_metal_list);
        (clickHelper == null
                ? new RecyclerItemClickHelper(recyclerView, R.layout.fragment_metal_list)
                : clickHelper).itemClickListener = new RecyclerItemClickHelper.OnItemClickListener() {
                    @Override
                    public void onItemClick(final RecyclerView parent, final int position, final View v) {
                        // Row taps take the same path as the edit button, including the null check
                        // for the placeholder row.
                        openEditMetal(MetalsFragment.this, position);
                    }
                };

        return root;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    //
    // Menu
    //

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        final MenuItem searchItem = menu.findItem(R.id.action_search);
        final SearchView sv = (SearchView) searchItem.getActionView();
        sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(final String query) {
                // Each keystroke runs a new filter over allMetals. The header is rebuilt only
                // after the results are published, so its count follows the filtered list.
                if (null != MetalsFragment.this.adapter) {
                    (new MetalFilter(MetalsFragment.this.adapter)).filter(
                            query,
                            new Filter.FilterListener() {
                                @Override
                                public void onFilterComplete(final int count) {
                                    MetalsFragment.this.updateHeader();
                                }
                            });
                }
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(final String newText) {
                // Returning false leaves submit to the SearchView's default handling; filtering
                // has already happened while typing.
                return false;
            }
        });
        searchItem.setVisible(true);
        sv.setVisibility(View.VISIBLE);
        menu.findItem(R.id.action_sort).setVisible(true);
        // Only search and sort apply to this list, so the other filter actions are hidden.
        menu.findItem(R.id.action_filter_category).setVisible(false);
        menu.findItem(R.id.action_filter_tracks).setVisible(false);
        MainActivity.setupNewsAndHelpMenuItems(this, menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.action_sort) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
            builder.setTitle(getResources().getString(R.string.dialog_sort_metals_title));

            final String[] items = getResources().getStringArray(R.array.dialog_sort_metals_choices_array);
            final int currentChoice = viewModel.getSortIndex();
            // Starting from the current index means that tapping Apply without picking again keeps
            // the current order.
            pendingSortIndex = currentChoice;
            final DialogInterface.OnClickListener onSortingOptionSelected = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface di, final int which) {
                    // Save the new selection, but don't apply the change yet
                    MetalsFragment.this.pendingSortIndex = which;
                }
            };

            builder.setSingleChoiceItems(items, currentChoice, onSortingOptionSelected);
            builder.setPositiveButton(R.string.generic_message_apply, new DialogInterface.OnClickListener() {
                // The chosen index is written to the view model's saved state first, and only then
                // does applySort rebuild the lists using viewModel.getSortIndex().
                @Override
                public void onClick(final DialogInterface dialog, final int id) {
                    // Update the key
                    viewModel.savedState
                            .set(
                                    PrefKeys.build(MetalViewModel.class, new StringBuilder(), "sort_metals_index"),
                                    pendingSortIndex);

                    // Apply new sort index at the UI level
                    applySort(MetalsFragment.this);
                }
            });

            builder.setNegativeButton(R.string.generic_message_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int id) {
                    // Cancelling discards pendingSortIndex; the next dialog resets it from the
                    // view model.
                    dialog.cancel();
                }
            });

            final AlertDialog alertDialog = builder.create();

            // Finally show it
            alertDialog.show();
        }

        // Returning false, even after handling sort, lets other handlers still receive the menu
        // item.
        return false;
    }

}
