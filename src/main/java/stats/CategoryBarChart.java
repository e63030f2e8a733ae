package stats;

import com.belbevan.apps.godetect.R;
import com.belbevan.apps.godetect.ui.stats.StatsFragment;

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

            ArrayList<h3.c_2> chartEntries = new ArrayList<>();
            ArrayList<String> labels = new ArrayList<String>();

            for (int i = 0; i < categories.size(); i++) {
                LabelEntry category = categories.get(i);
                // Entry i and label i share the loop index, so the labels stay aligned with the
                // bars.
                h3.c_2 chartEntry = new h3.c_2(i, category.count);
                chartEntries.add(chartEntry);
                String label = category.category;
                // A row with a null category is listed under the no-category text.
                String noCategorySet = fragment.getResources().getString(R.string.fragment_stats_discoveries_count_by_category_no_data);
                if (label == null) {
                    label = noCategorySet;
                }

                labels.add(label);
            }

            h3.b_2 dataSet = new h3.b_2(chartEntries, "BarDataSet");
            dataSet.R(q3.a_2.a);
            dataSet.k(new FixedDecimalFormatter(1));
            dataSet.S(15f);

            fragment.chart.getAxisRight().a = true;
            fragment.chart.getAxisLeft().a = true;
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
            fragment.chart.getAxisRight().f = new FixedDecimalFormatter(1);
            fragment.chart.getAxisLeft().f = new FixedDecimalFormatter(1);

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

        fragment.helpView.setText(fragment.getResources().getStringArray(R.array.stats_spinner_array_help)[3]);
    }

}
