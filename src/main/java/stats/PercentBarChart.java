package stats;

import com.belbevan.apps.godetect.R;
import com.belbevan.apps.godetect.ui.stats.StatsFragment;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.ColorTemplate;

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
     * Builds one bar per item showing discoveryCount as a percentage of targetCount, and null or
     * empty input shows the no-data text. The help text at index 2 is set either way.
     */
    @Override
    public void onSessionSummariesLoaded(List<PointInfo> pointInfos, boolean success) {
        if (pointInfos != null && pointInfos.size() > 0) {

            ArrayList<BarEntry> chartEntries = new ArrayList<>();
            ArrayList<String> labels = new ArrayList<String>();

            for (int i = 0; i < pointInfos.size(); i++) {
                PointInfo summary = pointInfos.get(i);
                float x = summary.targetCount;
                // A targetCount of 0 gives a 0 bar instead of a float division yielding Infinity or
                // NaN.
                if(x == 0){
                    BarEntry chartEntry = new BarEntry(i, 0f);
                    chartEntries.add(chartEntry);
                }else{
                    // For example, 3 discoveries and 4 targets give 75. When discoveries outnumber
                    // targets the value exceeds 100, so 5 and 4 give 125.
                    BarEntry chartEntry = new BarEntry(i, summary.discoveryCount/x * 100f);
                    chartEntries.add(chartEntry);
                }
                // Labels take the session name as is, with no fallback for null.
                String label = summary.sessionName;
                labels.add(label);
            }

            BarDataSet dataSet = new BarDataSet(chartEntries, "BarDataSet");
            dataSet.setColors(ColorTemplate.BAR_COLORS);
            dataSet.setValueFormatter(new FixedDecimalFormatter(0));
            dataSet.setValueTextSize(15f);
            fragment.chart.getAxisRight().mEnabled = true;
            fragment.chart.getAxisLeft().mEnabled = true;

            BarData data = new BarData(dataSet);
            fragment.chart.getXAxis().mAxisValueFormatter = new LabelFormatter(labels);
            fragment.chart.getXAxis().mPosition = 2;
            fragment.chart.getXAxis().setGranularity(1f);
            fragment.chart.getXAxis().mGranularityEnabled = true;
            fragment.chart.getXAxis().mLabelRotationAngle = 45;
            data.mBarWidth = 0.9f;
            fragment.chart.getAxisRight().setAxisMinimum(0f);
            AxisBase axisRight = fragment.chart.getAxisRight();
            axisRight.mCustomAxisMax = true;
            axisRight.mAxisMaximum = 100f;
            // B must be recomputed after z changes so it stays equal to |z - A|.
            axisRight.mAxisRange = Math.abs(axisRight.mAxisMaximum - axisRight.mAxisMinimum);

            fragment.chart.getAxisLeft().setAxisMinimum(0f);
            AxisBase axisLeft = fragment.chart.getAxisLeft();
            axisLeft.mCustomAxisMax = true;
            axisLeft.mAxisMaximum = 100f;
            axisLeft.mAxisRange = Math.abs(axisLeft.mAxisMaximum - axisLeft.mAxisMinimum);

            fragment.chart.getAxisRight().mDrawGridLines = false;
            fragment.chart.getAxisLeft().mDrawGridLines = false;
            fragment.chart.getXAxis().mDrawGridLines = false;

            fragment.chart.setData(data);
            fragment.chart.setVisibleXRangeMaximum(5f);
            fragment.chart.moveViewToX(chartEntries.size());
            fragment.chart.setFitBars(true);
            fragment.chart.animateXY(2500, 2000);

            fragment.chart.invalidate();
        } else {
            StatsFragment.styleNoDataText(fragment);
        }

        fragment.helpView.setText(fragment.getResources().getStringArray(R.array.stats_spinner_array_help)[2]);
    }

}
