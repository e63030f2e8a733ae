/*
 * Shows one of four bar charts picked from a spinner, plus a help text that a question-mark icon
 * toggles. On each pick, resetChart clears the chart, and a chart object built around this
 * fragment is handed to a repository task that loads the data. The year-month and category charts
 * read the discovery DAO, and the monthly-duration and percent charts read the session DAO. The
 * help state lives in the view model's saved state, and updateHelpVisibility shows or hides the
 * text from it. The options menu hides search, sort and both filters, which do not apply to the
 * stats.
 */
package com.belbevan.apps.godetect.ui.stats;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.belbevan.apps.godetect.MainActivity;
import com.belbevan.apps.godetect.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import data.repo.DiscoveryRepository;
import data.repo.SessionRepository;
import prefs.PrefKeys;
import stats.CategoryBarChart;
import stats.MonthBarChart;
import stats.PercentBarChart;
import stats.StatsViewModel;
import stats.YearMonthBarChart;

public class StatsFragment extends Fragment {

    /**
     * Scoped to this fragment; it supplies the repositories the chart tasks use and the saved
     * state the help toggle writes.
     */
    public StatsViewModel viewModel;
    public TextView helpView;
    public Spinner spinner;
    public BarChart chart;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // look up the view model in the fragment's store, creating it if missing
        viewModel = new ViewModelProvider(this).get(StatsViewModel.class);

        final View view = inflater.inflate(R.layout.fragment_stats, container, false);

        // provide a help icon to toggle the help text on question mark click
        this.helpView = view.findViewById(R.id.txHelp);

        final ImageView iconView = view.findViewById(R.id.imageHelp);
        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the current state and stores it under a key built from the view model
                // class and "help_filter_enabled", then shows the text according to what the view
                // model now reports rather than the local value.
                boolean enabled = !viewModel.isHelpFilterEnabled();
                viewModel.savedState.set(
                        PrefKeys.build(StatsViewModel.class, new StringBuilder(), "help_filter_enabled"), enabled);
                updateHelpVisibility();
            }
        });

        // allow user to switch chart types
        this.spinner = view.findViewById(R.id.spinnerSelectStats);
        // Entries come from the stats_spinner_array resource; their order has to match the switch
        // cases below, positions 0 to 3.
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(requireActivity(), android.R.layout.simple_spinner_item,
                getResources().getStringArray(R.array.stats_spinner_array));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // failures while starting to load the chart data are ignored
                switch (position) {
                    // Each case clears the previous chart before starting its task, so values and
                    // axis limits from another chart type do not carry over; a position above 3
                    // changes nothing.
                    case 0:
                        resetChart(StatsFragment.this);
                        try {
                            YearMonthBarChart callback = new YearMonthBarChart(StatsFragment.this);
                            DiscoveryRepository repository = viewModel.discoveryRepository;
                            // An empty argument array is passed, so what gets loaded depends only
                            // on the task class and the DAO chosen here.
                            new DiscoveryRepository.YearMonthStatsTask(repository.dao, callback)
                                    .execute(new String[0]);
                        } catch (Exception ex) {
                        }
                        break;
                    case 1:
                        resetChart(StatsFragment.this);
                        try {
                            MonthBarChart callback = new MonthBarChart(StatsFragment.this);
                            SessionRepository repository = viewModel.sessionRepository;
                            // Monthly durations and, in case 2, session summaries come from the
                            // session DAO, unlike cases 0 and 3, which use the discovery DAO.
                            new SessionRepository.MonthlyDurationsLoadTask(repository.sessionDao, callback)
                                    .execute(new String[0]);
                        } catch (Exception ex) {
                        }
                        break;
                    case 2:
                        resetChart(StatsFragment.this);
                        try {
                            PercentBarChart callback = new PercentBarChart(StatsFragment.this);
                            SessionRepository repository = viewModel.sessionRepository;
                            new SessionRepository.SessionSummariesLoadTask(repository.sessionDao, callback)
                                    .execute(new String[0]);
                        } catch (Exception ex) {
                        }
                        break;
                    case 3:
                        resetChart(StatsFragment.this);
                        try {
                            CategoryBarChart callback = new CategoryBarChart(StatsFragment.this);
                            DiscoveryRepository repository = viewModel.discoveryRepository;
                            new DiscoveryRepository.CategoryStatsTask(repository.dao, callback)
                                    .execute(new String[0]);
                        } catch (Exception ex) {
                        }
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // do nothing
            }
        });


        // chart
        chart = view.findViewById(R.id.chart);
        chart.setDrawGridBackground(false);

        chart.setTouchEnabled(true);
        // Touch stays enabled while scaling and pinch zoom are off, so taps and gestures reach the
        // chart but cannot rescale it.
        chart.setScaleEnabled(false); // lock
        chart.setPinchZoom(false); // lock

        // Both listeners are empty implementations, so value selections and gestures are accepted
        // and nothing further happens.
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {});
        chart.setOnChartGestureListener(new OnChartGestureListener() {});

        chart.setDrawBarShadow(false);
        chart.setDrawValueAboveBar(true);

        // Sets the library's enable flag directly, hiding the description label just as the legend
        // below is hidden.
        chart.getDescription().mEnabled = false;

        // remove legend
        chart.getLegend().mEnabled = false;

        // Applies the stored help state once the view exists, since helpView is found only in this
        // method.
        updateHelpVisibility();

        return view;
    }

    public final void updateHelpVisibility() {
        boolean showHelp = viewModel.isHelpFilterEnabled();

        // helpView stays null until onCreateView sets it, so an earlier call only reads the state
        // and changes nothing.
        if (helpView != null) {
            helpView.setVisibility(showHelp ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this call the fragment's onCreateOptionsMenu is not invoked, and the host's
        // search, sort and filter items would stay visible.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // hide the menu items that do not apply to the stats
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView sv = (SearchView) searchItem.getActionView();
        searchItem.setVisible(false);
        // The search view itself is hidden as well as its menu item.
        sv.setVisibility(View.GONE);
        MenuItem sort = menu.findItem(R.id.action_sort);
        sort.setVisible(false);
        MenuItem cat = menu.findItem(R.id.action_filter_category);
        cat.setVisible(false);
        MenuItem tracks = menu.findItem(R.id.action_filter_tracks);
        tracks.setVisible(false);

        // After hiding those items, MainActivity sets up the shared news and help items on the
        // same menu.
        MainActivity.setupNewsAndHelpMenuItems(this, menu);
    }

    public static void styleNoDataText(StatsFragment statsFrag) {
        statsFrag.chart.setNoDataText(statsFrag.getResources().getString(R.string.fragment_stats_chart_no_data_message));

        // mInfoPaint is the paint the library uses for the no-data message, so these settings
        // change only that text; 55 is in pixels, as Paint.setTextSize takes.
        Paint p = statsFrag.chart.mInfoPaint;

        // style the mpchart no data message
        p.setTextSize(55);
        p.setColor(Color.RED);

        // Redraws so the new text and its style show at once.
        statsFrag.chart.invalidate();
    }

    /**
     * Called at the start of every spinner case; clearing the BarData values first empties the old
     * data sets before the chart drops its data.
     */
    public static void resetChart(StatsFragment statsFrag) {
        // clear the existing data sets before another chart is loaded
        if (statsFrag.chart.getData() != null) {
            ((BarData) statsFrag.chart.getData()).clearValues();
        }

        // Clears the custom minimum and maximum flags on both axes, so the next chart's axis
        // ranges are computed from its own values instead of limits set for an earlier chart.
        statsFrag.chart.getAxisRight().mCustomAxisMax = false;
        statsFrag.chart.getAxisRight().mCustomAxisMin = false;
        statsFrag.chart.getAxisLeft().mCustomAxisMax = false;
        statsFrag.chart.getAxisLeft().mCustomAxisMin = false;
        // clear drops the chart data and invalidate redraws, so the no-data text shows until new
        // data is set.
        statsFrag.chart.clear();
        statsFrag.chart.invalidate();
    }
}
