/*
 * Lists tracks in a RecyclerView through a TrackListAdapter and routes each row action. Open
 * launches TraceActivity, and so does a tap on the row. Rename opens a text input dialog, but only
 * once the path purchase is owned. Delete asks for confirmation first. The options menu adds
 * search filtering and a sort dialog. The chosen sort index goes into the view model's saved
 * state, and refreshList then copies the tracks, sorts them, swaps them into the adapter and
 * rebuilds the header. onCreateView must run before anything else here, because it sets
 * headerText, the adapter and both view models that the other methods read.
 */
package com.belbevan.apps.godetect.ui.track;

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
import android.view.ViewTreeObserver;
import android.widget.Filter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevan.apps.godetect.MainActivity;
import com.belbevan.apps.godetect.R;
import com.belbevan.apps.godetect.ui.traces.TraceActivity;

import adapters.TrackListBaseAdapter;
import app.RecyclerItemClickHelper;
import app.billing.PurchaseState;
import app.billing.PurchaseUtils;
import app.dialog.InputTextDialogFragment;
import data.Route;
import data.repo.TrackRepository;
import prefs.PrefKeys;
import viewmodel.BillingViewModel;
import viewmodel.TrackSummariesObserver;
import viewmodel.TracksViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A fragment showing a list of tracks.
 */
public class TracksFragment extends Fragment {

    /**
     * Starts as an empty implementation, so the non-null check in the layout listener passes
     * unless something assigns null here.
     */
    public Callback callback = new Callback() {};
    /**
     * Assigned in onCreateView. Later code reads its repository, saved state and sort index.
     */
    public TracksViewModel viewModel;
    /**
     * Activity-scoped, so other components of the same activity share it. Rename stores the route
     * being edited here before opening the input dialog.
     */
    public BillingViewModel sharedViewModel;

    /**
     * Index 0 sorts by name ascending in refreshList and index 1 sorts descending. Any other index
     * keeps the tracks in their stored order.
     */
    public static final int DEFAULT_SORT_INDEX = 0;
    /**
     * Holds the sort dialog's pending choice. It is written to saved state only when Apply is
     * pressed.
     */
    public int selectedSortIndex;

    public RecyclerView recyclerView;
    public TextView headerText;
    public TrackListAdapter adapter;

    /**
     * Compares labels ignoring case, and both labels must be non-null. For example, "alpha"
     * against "Beta" gives a negative result, so "alpha" sorts first.
     */
    public final Comparator<Route> nameComparator = new Comparator() {
        @Override
        public int compare(Object o1, Object o2) {
            Route s1 = (Route) o1;
            Route s2 = (Route) o2;
            return s1.label.compareToIgnoreCase(s2.label);
        }
    };

    /**
     * Same comparison with the arguments swapped. For "alpha" and "Beta", the result is positive,
     * so "Beta" comes first.
     */
    public final Comparator<Route> nameComparatorDescending = new Comparator() {
        @Override
        public int compare(Object o1, Object o2) {
            Route s1 = (Route) o1;
            Route s2 = (Route) o2;
            return s2.label.compareToIgnoreCase(s1.label);
        }
    };

    /**
     * The unsorted source list. refreshList sorts a copy of it, so this list keeps its order.
     */
    public final List<Route> tracks;

    public TracksFragment() {
        tracks = new ArrayList<>();
    }

    /**
     * Registered as a field initializer, which satisfies the AndroidX rule that registration
     * happens before the fragment is created. Every result code falls through to an empty default
     * case, so results are ignored.
     */
    public ActivityResultLauncher<Intent> intentLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    switch (result.getResultCode()) {
                        default:
                    }
                }
            });


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not invoked for
        // this fragment.
        setHasOptionsMenu(true);
    }

    /**
     * The adapter's action listeners read viewModel and sharedViewModel only when a row is
     * clicked. They can be created before those fields are assigned further down this method.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout containing a title and body text.
        View rootView = inflater.inflate(R.layout.fragment_track_list,
                container, false);

        // show header with result description
        headerText = rootView.findViewById(R.id.txHeader);

        // Set up the recycler view
        recyclerView = rootView.findViewById(R.id.recyclerview_tracks);

        // create adapter
        adapter = new TrackListAdapter(getContext(),
                new TrackListAdapter.OnTrackActionListener() {

                    @Override
                    public void onRename(int position) {
                        // getItem can return null for a stale position, which is why the item is
                        // checked before use.
                        Route item = adapter.getItem(position);

                        // The purchase prompt runs first and the purchase flag is read afterwards,
                        // so an unpurchased user gets the prompt and no dialog.
                        PurchaseUtils.showPathOption(requireActivity(), getContext());
                        if (PurchaseState.getInstance().pathPurchased) {
                            if (item != null) {
                                // set reference for callback
                                sharedViewModel.editedRoute = item;

                                final String inputText = item.label;

                                // show input text dialog
                                InputTextDialogFragment dialogFragment = new InputTextDialogFragment();
                                // A null label leaves the arguments bundle empty, so the dialog
                                // receives no initial text.
                                Bundle args = new Bundle();
                                if (inputText != null) {
                                    args.putString(InputTextDialogFragment.inputTextKey, inputText);
                                }
                                dialogFragment.setArguments(args);
                                dialogFragment.show(
                                        getParentFragmentManager(),
                                        "INPUT_TEXT_DIALOG_FRAGMENT");
                            }
                        }
                    }

                    @Override
                    public void onOpen(int position) {
                        // Delegates to the same openTrack used for whole-row clicks.
                        openTrack(TracksFragment.this, position);
                    }

                    @Override
                    public void onDelete(int position) {
                        // define and show confirmation dialog
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

                        // set dialog message
                        alertDialogBuilder
                                .setTitle(R.string.dialog_confirm_delete_track_title)
                                .setMessage(R.string.dialog_confirm_delete_track_message)
                                .setCancelable(true)
                                .setPositiveButton(R.string.dialog_yes,
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                // delete track
                                                Route item = adapter.getItem(position);
                                                TrackRepository repository = viewModel.repository;
                                                // The item is looked up again when Yes is pressed,
                                                // using the position captured when delete was
                                                // tapped. The toast is skipped once getContext()
                                                // returns null, and the bulk flag chooses the
                                                // success or the error message.
                                                new TrackRepository.TrackDeleteTask(repository.trackDao,
                                                        new TrackRepository.TrackCallbackAdapter() {
                                                            @Override
                                                            public void onDeleted(long i, boolean bulk) {
                                                                if (getContext() != null) {
                                                                    Toast.makeText(
                                                                            getContext(),
                                                                            bulk ?
                                                                                    R.string.message_confirm_track_deleted :
                                                                                    R.string.message_edit_track_delete_error,
                                                                            Toast.LENGTH_SHORT
                                                                    ).show();
                                                                }
                                                            }
                                                        }
                                                ).execute(new Route[]{item});
                                            }
                                        })
                                .setNegativeButton(R.string.dialog_no,
                                        new DialogInterface.OnClickListener() {
                                            // The Cancel button does nothing further; the dialog
                                            // closes on its own.
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });

                        // create alert dialog
                        AlertDialog alertDialog = alertDialogBuilder.create();

                        // show it
                        alertDialog.show();
                    }
                });
        // Each row gets a vertical linear layout.
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A one-shot global layout listener. It runs after the first layout, when view holders
        // exist for findViewHolderForAdapterPosition.
        ViewTreeObserver viewTreeObserver = recyclerView.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // show the purchase option on the empty state view
                if (TracksFragment.this.callback != null) {
                    if (!PurchaseState.getInstance().pathPurchased) {
                        RecyclerView tracksView = TracksFragment.this.recyclerView;
                        // When getItemCount() returns 1, position 0 can be either a single track or
                        // the empty-state view. The instanceof check below tells them apart.
                        if (tracksView != null && tracksView.getAdapter() != null
                                && tracksView.getAdapter().getItemCount() == 1) {
                            // Returns null if position 0 has not been laid out. instanceof is
                            // false for null, so the text is then left alone.
                            RecyclerView.ViewHolder holder = tracksView.findViewHolderForAdapterPosition(0);
                            if (holder instanceof TrackListBaseAdapter.EmptyViewHolder) {
                                ((TextView) holder.itemView.findViewById(R.id.ButtonAddEntity))
                                        .setText(getString(R.string.purchase_option_gpath_only));
                            }
                        }
                    }
                }
                // Removing itself here makes the purchase text update run at most once per view
                // creation.
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // initialize view model and set basic vars
        ComponentActivity activity = getActivity();
        // The view model is fetched from the activity's store under a key built from the canonical
        // class name. An existing instance of the right class is reused; otherwise a new one is
        // created and stored, and onCleared() is called on any instance it displaces.
        SavedStateViewModelFactory factory = new SavedStateViewModelFactory(getActivity().getApplication(), this, null);
        viewModel = new ViewModelProvider(activity.getViewModelStore(), factory).get(TracksViewModel.class);
        // shared viewmodel to manage object selection callbacks
        sharedViewModel = new ViewModelProvider(requireActivity()).get(BillingViewModel.class);

        // SHOW LIST
        if (PurchaseState.getInstance().pathPurchased) {
            // Observes only when the path purchase is owned. Tying the observer to the view
            // lifecycle stops updates once the view is destroyed.
            viewModel.repository.getTrackSummaries().observe(getViewLifecycleOwner(),
                    new TrackSummariesObserver(this));
        }

        // configure item click listener
        RecyclerItemClickHelper clickHelper = RecyclerItemClickHelper
                .getOrCreate(recyclerView, R.layout.fragment_track_list);
        // A tap anywhere on a row opens the track, the same as the edit button.
        clickHelper.itemClickListener = new RecyclerItemClickHelper.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, int position, View v) {
                openTrack(TracksFragment.this, position);
            }
        };

        // check upgrade
        PurchaseUtils.showPathOption(requireActivity(), getContext());
        return rootView;
    }

    /**
     * Looks up the item at the adapter position and passes it as a parcelable. It also passes
     * isEdit true and the position as track_index. A null item launches nothing. The launch passes
     * no activity options.
     */
    public static void openTrack(final TracksFragment caller, final int position) {
        Route item = caller.adapter.getItem(position);
        if (item != null) {
            Intent intent = new Intent(caller.getActivity(), TraceActivity.class);
            Bundle mBundle = new Bundle();
            mBundle.putParcelable("track_object", item);
            mBundle.putBoolean("isEdit", true);
            mBundle.putInt("track_index", position);
            intent.putExtras(mBundle);
            caller.intentLauncher.launch(
                    intent, null);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        MenuItem item = menu.findItem(R.id.action_search);
        // The action view is cast to the AppCompat SearchView, so the menu item must use that
        // class.
        SearchView sv = (SearchView) item.getActionView();
        // onQueryTextChange filters the adapter and refreshes the header once filtering completes.
        // onQueryTextSubmit ignores its text and returns false.
        sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                // The null check is needed because the menu may be created before onCreateView has
                // set the adapter.
                if (adapter != null) {
                    adapter.getFilter().filter(query, new Filter.FilterListener() {
                        @Override
                        public void onFilterComplete(int count) {
                            // Runs after the filter has finished, so the header's result count
                            // reflects the filtered items.
                            updateHeader();
                        }
                    });
                }
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String newText) {
                return false;
            }
        });
        // The search and sort items are shown, while the category and track filter items are
        // hidden for this screen.
        item.setVisible(true);
        sv.setVisibility(View.VISIBLE);

        menu.findItem(R.id.action_sort).setVisible(true);

        menu.findItem(R.id.action_filter_category).setVisible(false);

        menu.findItem(R.id.action_filter_tracks).setVisible(false);

        MainActivity.setupNewsAndHelpMenuItems(this, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the sort item is handled. The method always returns false, so other menu handlers
        // still get every item.
        int id = item.getItemId();

        if (id == R.id.action_sort) {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
            builder.setTitle(getResources().getString(R.string.dialog_sort_tracks_title));

            // Preselects the index currently stored in the view model, so reopening the dialog
            // shows the applied choice.
            selectedSortIndex = viewModel.getSortIndex();

            // set single choice list handler
            builder.setSingleChoiceItems(getResources().getStringArray(R.array.dialog_sort_categories_choices_array),
                    selectedSortIndex,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Only records the tap; nothing changes until Apply.
                            selectedSortIndex = i;
                        }
                    });

            // set positive button handler
            builder.setPositiveButton(R.string.generic_message_apply,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Stores the pending index under a key built by PrefKeys for
                            // TracksViewModel. refreshList then reads the index back through
                            // getSortIndex.
                            viewModel.savedState.set(
                                    PrefKeys.build(TracksViewModel.class, new StringBuilder(), "sort_categories_index"),
                                    selectedSortIndex);

                            // refresh list
                            TracksFragment.refreshList(TracksFragment.this);
                        }
                    });

            // set negative button handler
            builder.setNegativeButton(R.string.generic_message_cancel,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancelling discards the pending choice, and the next dialog reloads
                            // it from the view model.
                            dialog.cancel();
                        }
                    });

            // create it
            android.app.AlertDialog dialog = builder.create();

            // show it
            dialog.show();
        }

        return false;
    }

    /**
     * Does nothing to the list until onCreateView has set the adapter, but the header update below
     * still runs. getActivity must be non-null because the options menu is invalidated first.
     */
    public static void refreshList(TracksFragment caller) {
        if (caller.adapter != null) {

            // show menu
            caller.getActivity().invalidateOptionsMenu();

            // Sorting this copy leaves caller.tracks in its original order.
            List<Route> list = new ArrayList<>();
            list.addAll(caller.tracks);

            int sort = caller.viewModel.getSortIndex();
            // For example, with tracks "b", "A", "c", index 0 gives A, b, c and index 1 gives c,
            // b, A. Any other index keeps b, A, c.
            switch (sort) {
                case DEFAULT_SORT_INDEX:
                    Collections.sort(list, caller.nameComparator);
                    break;
                case 1:
                    Collections.sort(list, caller.nameComparatorDescending);
                    break;
            }

            // update adapter data
            ( (TrackListBaseAdapter) caller.adapter).items = list;
            ( (TrackListBaseAdapter) caller.adapter).allItems = list;
            // items and allItems were both just set to the same sorted list, so a full change
            // notification rebinds every row.
            caller.adapter.notifyDataSetChanged();
        }

        // update header
        caller.updateHeader();
    }

    /**
     * Builds the sort label, then " : ", then the choice at getSortIndex from
     * dialog_sort_tracks_choices_array, so the index must be within that array. A result count
     * line follows when the adapter holds items. For example, index 1 with three items gives the
     * second choice, a newline, then the plural text for 3.
     */
    public final void updateHeader() {
        StringBuilder sb = new StringBuilder();
        if (sb.length() > 0) {
            sb.append(", ");
        }
        sb.append(getResources().getString(R.string.generic_message_sort)).append(" : ").append(
                getResources().getStringArray(R.array.dialog_sort_tracks_choices_array)[viewModel.getSortIndex()]);

        if (adapter != null) {
            // add results
            List list = ( (TrackListBaseAdapter) adapter).items;
            // A null or empty list adds no count line; the adapter then shows its empty-state row
            // instead.
            if (list != null && list.size() > 0) {
                int res = list.size();
                sb.append("\n");
                // The first count selects the plural form and the second fills the format
                // argument.
                sb.append(
                        getResources().getQuantityString(R.plurals.generic_message_results,
                                res, res)
                );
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

    /**
     * Has no methods; the callback field uses it as a type only.
     */
    public interface Callback {
    }

}
