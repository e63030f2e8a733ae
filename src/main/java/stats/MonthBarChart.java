package stats;

import com.belbevan.apps.godetect.R;
import com.belbevan.apps.godetect.ui.stats.StatsFragment;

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

            ArrayList<h3.c_2> chartEntries = new ArrayList<>();
            ArrayList<String> labels = new ArrayList<String>();

            for (int i = 0; i < summaries.size(); i++) {
                ScaleInfo summary = summaries.get(i);
                h3.c_2 chartEntry = new h3.c_2(i, summary.duration);
                chartEntries.add(chartEntry);
                // There is no null fallback here, so a null year or month appears as "null" in
                // the label.
                String label = summary.year + "/" + summary.month;
                labels.add(label);
            }

            h3.b_2 dataSet = new h3.b_2(chartEntries, "BarDataSet");
            dataSet.R(q3.a_2.a);
            dataSet.k(new BarValueFormatter());
            dataSet.S(15f);

            // Unlike the year/month, percent and category charts, a is set false on both axes
            // here.
            fragment.chart.getAxisRight().a = false;
            fragment.chart.getAxisLeft().a = false;
            fragment.chart.getAxisRight().e(0f);
            fragment.chart.getAxisLeft().e(0f);

            h3.a_2 data = new h3.a_2(dataSet);
            fragment.chart.getXAxis().f = new LabelFormatter(labels);
            fragment.chart.getXAxis().E = 2;
            fragment.chart.getXAxis().f(1f);
            fragment.chart.getXAxis().s = true;
            fragment.chart.getXAxis().D = 45;
            data.j = 0.9f;

            fragment.chart.getAxisRight().q = false;
            fragment.chart.getAxisLeft().q = false;
            fragment.chart.getXAxis().q = false;

            fragment.chart.setData(data);
            // At most 5 x positions are visible at once, whatever the entry count.
            fragment.chart.setVisibleXRangeMaximum(5f);
            fragment.chart.q(chartEntries.size());
            fragment.chart.setFitBars(true);
            fragment.chart.e(2500, 2000);
            fragment.chart.invalidate();
        } else {
            StatsFragment.styleNoDataText(fragment);
        }

        fragment.helpView.setText(fragment.getResources().getStringArray(R.array.stats_spinner_array_help)[1]);
    }

}
