/*
 * Shows the list of sessions with search and sorting. onCreateView wires a SessionAdapter, a
 * SessionsViewModel scoped to this fragment whose sessionList is observed by SessionsObserver, and
 * row taps that open the editor through openSession. applySort copies the sessions field, sorts
 * the copy with the comparator picked by the view model's sort index, hands it to the adapter and
 * refreshes the header through updateHeader. The sort dialog saves the chosen index into the view
 * model's saved state before calling applySort, and the search box filters the adapter and updates
 * the header count.
 */
package com.belbevan.apps.godetect.ui.session;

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
import data.Trip;
import prefs.PrefKeys;
import viewmodel.SessionsObserver;
import viewmodel.SessionsViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Entry point for sessions management.
 */
public class SessionsFragment extends Fragment {

    /**
     * The sessions view model.
     */
    public SessionsViewModel sessionsViewModel;

    /**
     * The session list adapter.
     */
    public SessionAdapter adapter;

    /**
     * Holds the current sort parameter choice, or previous choice.
     */
    public int sortChoice;

    /**
     * The header text.
     */
    public TextView headerText;

    /**
     * The sorted in memory session list.
     */
    public final List<Trip> sessions = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View fragView = inflater.inflate(R.layout.fragment_session_list, container, false);

        headerText = fragView.findViewById(R.id.txHeader);

        final RecyclerView recyclerView = fragView.findViewById(R.id.recyclerview_sessions);
        // SessionItemListener gets this fragment so its edit and delete taps can reach
        // openSession, the adapter and the view model.
        adapter = new SessionAdapter(getContext(), new SessionItemListener(this));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Set view model.
        SavedStateViewModelFactory factory = new SavedStateViewModelFactory(getActivity().getApplication(), this, null);
        ViewModelStore store = getViewModelStore();
        // SavedStateViewModelFactory gives the view model a savedState handle, which the sort
        // dialog writes to. The store is this fragment's own, so the model lives as long as the
        // fragment.
        sessionsViewModel = new ViewModelProvider(store, factory).get(SessionsViewModel.class);

        // Observe view model.
        sessionsViewModel.sessionList.observe(this, new SessionsObserver(this));

        // Set up item touch listener.
        RecyclerItemClickHelper itemClickSupport = (RecyclerItemClickHelper) recyclerView.getTag(R.layout.fragment_session_list);
        (itemClickSupport == null
                ? new RecyclerItemClickHelper(recyclerView, R.layout.fragment_session_list)
                : itemClickSupport).itemClickListener = new RecyclerItemClickHelper.OnItemClickListener() {
            // Reuses a helper already stored in the RecyclerView's tag under this layout id, or
            // else makes a new one; either way a tap on a row opens that position's session.
            @Override
            public void onItemClick(RecyclerView recyclerView, int position, View v) {
                openSession(SessionsFragment.this, position);
            }

        };

        return fragView;
    }

    /**
     * Open the session at the given position.
     * @param position the update/delete discovery position.
     */
    public static void openSession(SessionsFragment fragment, int position) {
        // A null session at this position means no editor is opened.
        Trip currSess = fragment.adapter.getSession(position);

        if (currSess != null) {
            Intent intent = new Intent(fragment.getActivity(), EditSessionActivity.class);

            // The editor receives the Trip as a parcelable plus an edit flag and the list
            // position, and is started for a result with request code 522.
            Bundle params = new Bundle();
            params.putParcelable("session", currSess);
            params.putBoolean("isEdit_session", true);
            params.putInt("index_session", position);
            intent.putExtras(params);

            fragment.startActivityForResult(intent, 522);
        }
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

    /**
     * Apply current sort parameter, refresh list.
     */
    public static void applySort(SessionsFragment fragment) {
        // Sort and refresh.
        if (fragment.adapter != null) {

            Comparator<Trip> comp;
            // Refreshes the options menu so its items are rebuilt.
            fragment.getActivity().invalidateOptionsMenu();

            // Copy the sessions before sorting.
            List<Trip> toSort = new ArrayList<Trip>();
            // Sorting a copy leaves the sessions field in the order it was received, so each call
            // to applySort starts from that order.
            toSort.addAll(fragment.sessions);

            // Do sort.
            switch (fragment.sessionsViewModel.getSortIndex()) {
                case 0:
                    comp = fragment.dateComparator;
                    Collections.sort(toSort, comp);
                    break;
                case 1:
                    comp = fragment.nameComparator;
                    Collections.sort(toSort, comp);
                    break;
                case 2:
                    comp = fragment.durationComparator;
                    Collections.sort(toSort, comp);
                    break;
                case 3:
                    comp = fragment.countComparator;
                    Collections.sort(toSort, comp);
                    break;
            }

            // Trigger rendering refresh.
            fragment.adapter.sessions = toSort;
            fragment.adapter.allSessions = toSort;
            fragment.adapter.notifyDataSetChanged();
        }

        // Runs even when adapter is null, so headerText and sessionsViewModel must already be set.
        fragment.updateHeader();
    }

    /**
     * Comparison methods.
     */
    public final Comparator<Trip> nameComparator = new Comparator() {
        public int compare(Object o1, Object o2) {
            Trip s1 = (Trip) o1;
            Trip s2 = (Trip) o2;

            // Alphabetical by label ignoring case, so "apple" sorts before "Banana".
            return s1.label.compareToIgnoreCase(s2.label);
        }
    };

    public final Comparator<Trip> dateComparator = new Comparator() {
        public int compare(Object o1, Object o2) {
            Trip s1 = (Trip) o1;
            Trip s2 = (Trip) o2;

            int ret = 0;

            // Newest start first, and trips with no start date go after every dated one; for
            // example, s1 undated and s2 dated gives 1, which places s1 later.
            if (s2.startDate == null) {
                if (s1.startDate == null) {
                    ret = 0;
                }
                else {
                    ret = -1;
                }
            }
            else if (s1.startDate == null) {
                ret = 1;
            }
            else {
                // Most recent are first.
                // Note : invert result of compare because we have desc compare.
                ret = s2.startDate.compareTo(s1.startDate);
            }

            return ret;
        }
    };

    /**
     * Shortest first. For example, a 30-minute trip (1,800,000 ms) sorts before a one-hour trip
     * (3,600,000 ms). A trip missing either date goes before one that has both, and two such
     * trips compare equal.
     */
    public final Comparator<Trip> durationComparator = new Comparator() {
        public int compare(Object o1, Object o2) {
            Trip s1 = (Trip) o1;
            Trip s2 = (Trip) o2;

            int ret = 0;

            if (s1.startDate == null || s1.endDate == null) {
                ret = (s2.startDate == null || s2.endDate == null) ? 0 : -1;
            }
            else if (s2.startDate == null || s2.endDate == null) {
                ret = 1;
            }
            else {
                // Durations are millisecond differences, so a trip whose end precedes its start
                // has a negative duration and sorts first.
                Long d1Dur = s1.endDate.getTime() - s1.startDate.getTime();
                Long d2Dur = s2.endDate.getTime() - s2.startDate.getTime();
                ret = d1Dur.compareTo(d2Dur);
            }

            return ret;
        }
    };

    public final Comparator<Trip> countComparator = new Comparator() {
        public int compare(Object o1, Object o2) {
            Trip s1 = (Trip) o1;
            Trip s2 = (Trip) o2;

            int ret = 0;

            // Ascending by targetCount, so 2 comes before 5. Trips with a null count go last, and
            // two null counts compare equal.
            if (s1.targetCount == null) {
                if (s2.targetCount == null) {
                    ret = 0;
                }
                else {
                    ret = 1;
                }
            }
            else if (s2.targetCount == null) {
                ret = -1;
            }
            else {
                ret = s1.targetCount.compareTo(s2.targetCount);
            }

            return ret;
        }
    };

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Find the search view.
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        // Each text change runs a new SessionFilter on the adapter and refreshes the header once
        // filtering completes, so the result count matches the rows shown.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextChange(String newText) {

                // Filter on search text
                if (adapter != null) {
                    adapter.new SessionFilter().filter(newText, new Filter.FilterListener() {
                        @Override
                        public void onFilterComplete(int count) {
                            updateHeader();
                        }
                    });
                }

                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling; filtering
                // already happens on each change.
                return false;
            }
        });

        // Search and sort are made visible and both filters hidden each time this fragment's menu
        // is built.
        searchItem.setVisible(true);
        searchView.setVisibility(View.VISIBLE);

        // show sort item.
        MenuItem sortItem = menu.findItem(R.id.action_sort);
        sortItem.setVisible(true);

        // hide filter item.
        MenuItem categoryFilterItem = menu.findItem(R.id.action_filter_category);
        categoryFilterItem.setVisible(false);
        MenuItem trackFilterItem = menu.findItem(R.id.action_filter_tracks);
        trackFilterItem.setVisible(false);

        MainActivity.setupNewsAndHelpMenuItems(this, menu);
    }

    /**
     * Updates the header text.
     */
    public final void updateHeader() {
        // Builds the sort label, " : " and the chosen sort name, then, when the adapter shows
        // rows, a second line with the plural result count; for example, index 1 with 3 rows gives
        // the name line followed by the quantity string for 3.
        StringBuilder sb = new StringBuilder();
        if (sb.length() > 0) {
            sb.append(", ");
        }
        sb.append(getResources().getString(R.string.generic_message_sort));
        sb.append(" : ");
        // getSortIndex must fall within the choices array, or this lookup throws.
        sb.append(getResources().getStringArray(R.array.dialog_sort_sessions_choices_array)[
                sessionsViewModel.getSortIndex()]);

        if (adapter != null) {
            if (adapter.sessions != null &&
                    adapter.sessions.size() > 0) {
                int size = adapter.sessions.size();
                sb.append("\n");
                sb.append(getResources().getQuantityString(
                        R.plurals.generic_message_results,
                        size, size));
            }
        }

        if (sb.length() > 0) {
            headerText.setText(sb.toString());
            headerText.setVisibility(View.VISIBLE);
        }
        else {
            headerText.setVisibility(View.GONE);
            headerText.setText("");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_sort:
                // Sort.
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                dialogBuilder.setTitle(getResources().getString(
                        R.string.dialog_sort_sessions_title));
                // Starts with the saved index checked and in sortChoice. Taps only update
                // sortChoice, and nothing is saved until Apply.
                sortChoice = sessionsViewModel.getSortIndex();
                dialogBuilder.setSingleChoiceItems(
                        getResources().getStringArray(
                                R.array.dialog_sort_sessions_choices_array),
                                sessionsViewModel.getSortIndex(),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // Save sort choice until user clicks positive.
                                sortChoice = which;
                            }
                        });

                dialogBuilder.setPositiveButton(R.string.generic_message_apply,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Save and apply sort choice.
                                SessionsViewModel viewModel = sessionsViewModel;
                                // Stored before applySort, which picks its comparator from
                                // getSortIndex.
                                viewModel.savedState.set(
                                        PrefKeys.build(SessionsViewModel.class, new StringBuilder(), "sort_discoveries_index"),
                                        sortChoice);

                                applySort(SessionsFragment.this);
                            }
                        });

                dialogBuilder.setNegativeButton(R.string.generic_message_cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancel.
                                dialog.cancel();
                            }
                        });

                AlertDialog dialog = dialogBuilder.create();
                dialog.show();
                break;
        }

        // false is returned for every item, sort included, so other menu handlers still see the
        // selection.
        return false;
    }
}
