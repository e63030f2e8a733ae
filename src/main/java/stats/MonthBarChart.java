/*
 * Draws one bar per monthly duration summary on the fragment's shared chart when the session
 * repository delivers its results. onMonthlyDurationsLoaded builds entries and year/month labels
 * in the same order, styles the axes and data set, sets the data, then scrolls toward the last
 * bars. With a null or empty list it applies the fragment's no-data styling instead. Either way
 * the help text is replaced afterwards.
 */
package stats;

import com.belbevan.apps.godetect.R;
import com.belbevan.apps.godetect.ui.stats.StatsFragment;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.ColorTemplate;

import app.format.BarValueFormatter;
import app.format.LabelFormatter;
import app.model.ScaleInfo;
import data.repo.SessionRepository;

import java.util.ArrayList;
import java.util.List;

public class MonthBarChart extends SessionRepository.SessionCallbackAdapter {

    public final StatsFragment fragment;

    public MonthBarChart(StatsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Builds one bar per summary with its duration as the value, and null or empty input shows the
     * no-data text. The help text at index 1 is set either way.
     */
    @Override
    public void onMonthlyDurationsLoaded(List<ScaleInfo> summaries, boolean success) {
        if (summaries != null && summaries.size() > 0) {

            ArrayList<BarEntry> chartEntries = new ArrayList<>();
            ArrayList<String> labels = new ArrayList<String>();

            // The bar at x = i and label i both come from summary i, so list order sets the
            // left-to-right order on screen.
            for (int i = 0; i < summaries.size(); i++) {
                ScaleInfo summary = summaries.get(i);
                BarEntry chartEntry = new BarEntry(i, summary.duration);
                chartEntries.add(chartEntry);
                // There is no null fallback here, so a null year or month appears as "null" in
                // the label.
                String label = summary.year + "/" + summary.month;
                labels.add(label);
            }

            BarDataSet dataSet = new BarDataSet(chartEntries, "BarDataSet");
            dataSet.setColors(ColorTemplate.BAR_COLORS);
            // Values go through BarValueFormatter rather than a fixed decimal count, and the value
            // axes are hidden below, so the labels on the bars alone carry the numbers.
            dataSet.setValueFormatter(new BarValueFormatter());
            dataSet.setValueTextSize(15f);

            fragment.chart.getAxisRight().mEnabled = false;
            fragment.chart.getAxisLeft().mEnabled = false;
            // The minimum is still fixed at 0 on the hidden axes, which keeps bars rising from
            // zero.
            fragment.chart.getAxisRight().setAxisMinimum(0f);
            fragment.chart.getAxisLeft().setAxisMinimum(0f);

            BarData data = new BarData(dataSet);
            fragment.chart.getXAxis().mAxisValueFormatter = new LabelFormatter(labels);
            fragment.chart.getXAxis().mPosition = 2;
            fragment.chart.getXAxis().setGranularity(1f);
            fragment.chart.getXAxis().mGranularityEnabled = true;
            fragment.chart.getXAxis().mLabelRotationAngle = 45;
            data.mBarWidth = 0.9f;

            fragment.chart.getAxisRight().mDrawGridLines = false;
            fragment.chart.getAxisLeft().mDrawGridLines = false;
            fragment.chart.getXAxis().mDrawGridLines = false;

            fragment.chart.setData(data);
            // The visible range and scroll are set after setData so they act on the new entries;
            // moving to x = size shows the last summaries in the list first.
            fragment.chart.setVisibleXRangeMaximum(5f);
            fragment.chart.moveViewToX(chartEntries.size());
            fragment.chart.setFitBars(true);
            fragment.chart.animateXY(2500, 2000);
            fragment.chart.invalidate();
        } else {
            StatsFragment.styleNoDataText(fragment);
        }

        fragment.helpView.setText(fragment.getResources().getStringArray(R.array.stats_spinner_array_help)[1]);
    }

}
