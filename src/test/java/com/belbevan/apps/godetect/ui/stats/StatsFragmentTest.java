/*
 * Robolectric tests of the statistics screen, opened from MainActivity's drawer. Each test seeds
 * the database with raw SQL and reads the bars back as text through the chart's own axis and value
 * formatters. The help strings line up with the spinner positions, so a change of help text,
 * together with non-null chart data, signals that the chosen chart has been drawn. The tests also
 * check the message shown with no data and that the help toggle survives recreation.
 */
package com.belbevan.apps.godetect.ui.stats;

import android.app.Application;
import android.view.View;

import com.belbevan.apps.godetect.MainActivity;
import com.belbevan.apps.godetect.R;
import com.belbevan.apps.godetect.core.db.AppDatabase;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import data.repo.Singletons;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import static com.belbevan.apps.godetect.MainActivityTest.launch;
import static com.belbevan.apps.godetect.MainActivityTest.open;
import static com.belbevan.apps.godetect.MainActivityTest.shown;
import static com.belbevan.apps.godetect.MainActivityTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StatsFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Entry i is the help text for spinner position i: 0 is discoveries per year and month, 1 is
     * session time, 2 is per-session results and 3 is discoveries per category.
     */
    private final String[] help = app.getResources().getStringArray(R.array.stats_spinner_array_help);

    @After
    public void reset() {
        Singletons.reset();
    }

    private void sql(String sql, Object... args) {
        AppDatabase.getInstance(app).getOpenHelper().getWritableDatabase().execSQL(sql, args);
    }

    /** Opens the statistics from the drawer and waits for the first chart, discoveries per year and month. */
    private ActivityController<MainActivity> start() throws InterruptedException {
        ActivityController<MainActivity> controller = launch();
        StatsFragment stats = open(controller.get(), R.id.nav_stats);
        // The help text for position 0 appearing marks the first chart as shown.
        until(() -> help[0].contentEquals(stats.helpView.getText()));
        return controller;
    }

    /** Picks a chart in the spinner and waits for it (Robolectric's spinner reports the pick again at the next layout). */
    private List<String> choose(StatsFragment stats, int position) throws InterruptedException {
        stats.spinner.setSelection(position);
        until(() -> help[position].contentEquals(stats.helpView.getText()) && stats.chart.getData() != null);
        return bars(stats);
    }

    /** The chart's bars, as "label=value". */
    private static List<String> bars(StatsFragment stats) {
        List<String> bars = new ArrayList<>();
        // Only the first data set is read.
        BarDataSet dataSet = ((BarData) stats.chart.getData()).mDataSets.get(0);
        for (BarEntry bar : dataSet.entries) {
            // The x value goes through the axis formatter and the y value through the data set's
            // formatter. This is how a duration comes out as "1h30" rather than as a number.
            bars.add(stats.chart.getXAxis().mAxisValueFormatter.formatValue(bar.x) + "=" + dataSet.valueFormatter.formatValue(bar.value));
        }
        return bars;
    }

    @Test
    public void eachChoiceChartsTheDatabase() throws InterruptedException {
        sql("INSERT INTO category (category_id, name) VALUES (1, 'Coins')");
        // This session lasts 1678015800000 − 1678010400000 = 5,400,000 ms, which is 90 minutes,
        // shown as 1h30 in March 2023. It expects 4 targets.
        sql("INSERT INTO session (session_id, name, start_date, end_date, targets_nb) VALUES (1, 'Field', 1678010400000, 1678015800000, 4)");
        // This session lasts 2,700,000 ms, which is 45 minutes, shown as 0h45 in April 2023. It
        // expects 0 targets.
        sql("INSERT INTO session (session_id, name, start_date, end_date, targets_nb) VALUES (2, 'Beach', 1680426000000, 1680428700000, 0)");
        sql("INSERT INTO discovery (name, category_id, session_id, discovery_date) VALUES ('a', 1, 1, 1678010400000)");
        sql("INSERT INTO discovery (name, category_id, session_id, discovery_date) VALUES ('b', 1, 1, 1678012200000)");
        sql("INSERT INTO discovery (name, category_id, session_id, discovery_date) VALUES ('c', NULL, 1, 1678015800000)");
        // d has a category but no session and is dated January 2024. a, b and c fall in March
        // 2023, which gives 2023/03=3 and 2024/01=1.
        sql("INSERT INTO discovery (name, category_id, session_id, discovery_date) VALUES ('d', 1, NULL, 1704888000000)");
        StatsFragment stats = shown(start().get());

        assertEquals(List.of("2023/03=3.0", "2024/01=1.0"), bars(stats));
        assertEquals(List.of("2023/03=1h30", "2023/04=0h45"), choose(stats, 1));
        // Field has 3 discoveries against 4 targets, giving 3 / 4 × 100 = 75. Beach has 0 targets
        // and comes out as 0.
        assertEquals(List.of("Field=75", "Beach=0"), choose(stats, 2));
        // Only c has no category, and a, b and d are Coins.
        assertEquals(List.of("No category=1.0", "Coins=3.0"), choose(stats, 3));
    }

    @Test
    public void noDataShowsTheMessage() throws InterruptedException {
        StatsFragment stats = shown(start().get());

        // With no rows the chart holds no data and shows the no-data text.
        assertNull(stats.chart.getData());
        assertEquals(app.getString(R.string.fragment_stats_chart_no_data_message), stats.chart.noDataText);
    }

    @Test
    public void helpToggleShowsHidesAndIsKept() throws InterruptedException {
        ActivityController<MainActivity> controller = start();
        View image = controller.get().findViewById(R.id.imageHelp);
        View text = controller.get().findViewById(R.id.txHelp);
        assertEquals(View.GONE, text.getVisibility());
        image.performClick();
        assertEquals(View.VISIBLE, text.getVisibility());
        image.performClick();
        assertEquals(View.GONE, text.getVisibility());
        // A third click leaves the help visible, so the check after recreate proves the state is
        // kept rather than reset to the default GONE.
        image.performClick();

        controller.recreate();
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.txHelp).getVisibility());
    }
}
