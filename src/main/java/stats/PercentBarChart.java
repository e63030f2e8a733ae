package stats;

import com.belbevan.apps.godetect.R;
import com.belbevan.apps.godetect.ui.stats.StatsFragment;

import app.format.FixedDecimalFormatter;
import app.format.LabelFormatter;
import app.model.PointInfo;
import data.repo.SessionRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows each item's ratio as a percentage bar.
 */
public class PercentBarChart extends SessionRepository.SessionCallbackAdapter {

    public final StatsFragment fragment;

    public PercentBarChart(StatsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Builds one bar per item showing discoveryCount as a percentage of targetCount, and null or empty input shows the
     * no-data text. The help text at index 2 is set either way.
     */
    @Override
    public void onSessionSummariesLoaded(List<PointInfo> pointInfos, boolean success) {
        if (pointInfos != null && pointInfos.size() > 0) {

            ArrayList<h3.c_2> chartEntries = new ArrayList<>();
            ArrayList<String> labels = new ArrayList<String>();

            for (int i = 0; i < pointInfos.size(); i++) {
                PointInfo summary = pointInfos.get(i);
                float x = summary.targetCount;
                // A targetCount of 0 gives a 0 bar instead of a float division yielding Infinity or NaN.
                if(x == 0){
                    h3.c_2 chartEntry = new h3.c_2(i, 0f);
                    chartEntries.add(chartEntry);
                }else{
                    // For example, 3 discoveries and 4 targets give 75. When discoveries outnumber targets the value exceeds 100,
                    // so 5 and 4 give 125.
                    h3.c_2 chartEntry = new h3.c_2(i, summary.discoveryCount/x * 100f);
                    chartEntries.add(chartEntry);
                }
                // Labels take the session name as is, with no fallback for null.
                String label = summary.sessionName;
                labels.add(label);
            }

            h3.b_2 dataSet = new h3.b_2(chartEntries, "BarDataSet");
            dataSet.R(q3.a_2.a);
            dataSet.k(new FixedDecimalFormatter(0));
            dataSet.S(15f);
            fragment.chart.getAxisRight().a = true;
            fragment.chart.getAxisLeft().a = true;

            h3.a_2 data = new h3.a_2(dataSet);
            fragment.chart.getXAxis().f = new LabelFormatter(labels);
            fragment.chart.getXAxis().E = 2;
            fragment.chart.getXAxis().f(1f);
            fragment.chart.getXAxis().s = true;
            fragment.chart.getXAxis().D = 45;
            data.j = 0.9f;
            fragment.chart.getAxisRight().e(0f);
            g3.a_2 axisRight = fragment.chart.getAxisRight();
            axisRight.y = true;
            axisRight.z = 100f;
            // B must be recomputed after z changes so it stays equal to |z - A|.
            axisRight.B = Math.abs(axisRight.z - axisRight.A);

            fragment.chart.getAxisLeft().e(0f);
            g3.a_2 axisLeft = fragment.chart.getAxisLeft();
            axisLeft.y = true;
            axisLeft.z = 100f;
            axisLeft.B = Math.abs(axisLeft.z - axisLeft.A);

            fragment.chart.getAxisRight().q = false;
            fragment.chart.getAxisLeft().q = false;
            fragment.chart.getXAxis().q = false;

            fragment.chart.setData(data);
            fragment.chart.setVisibleXRangeMaximum(5f);
            fragment.chart.q(chartEntries.size());
            fragment.chart.setFitBars(true);
            fragment.chart.e(2500, 2000);

            fragment.chart.invalidate();
        } else {
            StatsFragment.styleNoDataText(fragment);
        }

        fragment.helpView.setText(fragment.getResources().getStringArray(R.array.stats_spinner_array_help)[2]);
    }

}
