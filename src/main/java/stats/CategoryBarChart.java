/*
 * Turns a loaded list of category counts into a bar chart on the fragment's shared chart, as a
 * callback the discovery repository calls with its results. onCategoriesLoaded either fills and
 * styles the chart with one bar per row, scrolled toward the last bars, or hands the fragment to
 * its no-data styling. In both cases it then replaces the fragment's help text. The fragment given
 * to the constructor owns the chart, help view and resources that each call writes to or reads.
 */
package stats;

import com.belbevan.apps.godetect.R;
import com.belbevan.apps.godetect.ui.stats.StatsFragment;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.ColorTemplate;

import app.format.FixedDecimalFormatter;
import app.format.LabelFormatter;
import app.model.LabelEntry;
import data.repo.DiscoveryRepository;

import java.util.ArrayList;
import java.util.List;

public class CategoryBarChart extends DiscoveryRepository.DiscoveryCallback {

    public final StatsFragment fragment;

    public CategoryBarChart(StatsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Builds one bar per category with its count as the value, and null or empty input shows the
     * no-data text. The help text at index 3 is set either way.
     */
    @Override
    public void onCategoriesLoaded(List<LabelEntry> categories, boolean success) {
        if (categories != null && categories.size() > 0) {

            ArrayList<BarEntry> chartEntries = new ArrayList<>();
            ArrayList<String> labels = new ArrayList<String>();

            // Bars sit at x = 0, 1, 2 and so on in list order, and labels is filled in step, so
            // entry i of labels names the bar at x = i.
            for (int i = 0; i < categories.size(); i++) {
                LabelEntry category = categories.get(i);
                BarEntry chartEntry = new BarEntry(i, category.count);
                chartEntries.add(chartEntry);
                String label = category.category;
                // A row with a null category is listed under the no-category text.
                String noCategorySet = fragment.getResources().getString(R.string.fragment_stats_discoveries_count_by_category_no_data);
                if (label == null) {
                    label = noCategorySet;
                }

                labels.add(label);
            }

            BarDataSet dataSet = new BarDataSet(chartEntries, "BarDataSet");
            dataSet.setColors(ColorTemplate.BAR_COLORS);
            dataSet.setValueFormatter(new FixedDecimalFormatter(1));
            dataSet.setValueTextSize(15f);

            // Both value axes are turned on and pinned at 0, so bars grow from zero even when
            // every count is large.
            fragment.chart.getAxisRight().mEnabled = true;
            fragment.chart.getAxisLeft().mEnabled = true;
            fragment.chart.getAxisRight().setAxisMinimum(0f);
            fragment.chart.getAxisLeft().setAxisMinimum(0f);

            BarData data = new BarData(dataSet);
            fragment.chart.getXAxis().mAxisValueFormatter = new LabelFormatter(labels);
            fragment.chart.getXAxis().mPosition = 2;
            fragment.chart.getXAxis().setGranularity(1f);
            fragment.chart.getXAxis().mGranularityEnabled = true;
            fragment.chart.getXAxis().mLabelRotationAngle = 45;
            // Bars take 0.9 of each one-unit slot, leaving a small gap, and granularity 1 gives
            // one label per slot.
            data.mBarWidth = 0.9f;

            fragment.chart.getAxisRight().mDrawGridLines = false;
            fragment.chart.getAxisLeft().mDrawGridLines = false;
            fragment.chart.getXAxis().mDrawGridLines = false;
            // Axis labels use the same one-decimal formatter setting as the bar values.
            fragment.chart.getAxisRight().mAxisValueFormatter = new FixedDecimalFormatter(1);
            fragment.chart.getAxisLeft().mAxisValueFormatter = new FixedDecimalFormatter(1);

            fragment.chart.setData(data);
            // At most five bars fit on screen at once; moving the view to x = size, one past the
            // last index, scrolls as far right as allowed, so the last rows in the list show
            // first.
            fragment.chart.setVisibleXRangeMaximum(5f);
            fragment.chart.moveViewToX(chartEntries.size());
            fragment.chart.setFitBars(true);
            fragment.chart.animateXY(2500, 2000);

            fragment.chart.invalidate();
        } else {
            StatsFragment.styleNoDataText(fragment);
        }

        fragment.helpView.setText(fragment.getResources().getStringArray(R.array.stats_spinner_array_help)[3]);
    }

}
