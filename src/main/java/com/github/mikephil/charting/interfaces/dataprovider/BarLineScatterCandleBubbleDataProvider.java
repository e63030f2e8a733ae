package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.utils.Transformer;

/**
 * Whether an axis is inverted and its transformer are looked up by the same axis side.
 */
public interface BarLineScatterCandleBubbleDataProvider extends ChartInterface {
	
	public boolean isInverted(YAxis.AxisDependency axis);
	
	public Transformer getTransformer(YAxis.AxisDependency axis);
	
	public BarLineScatterCandleBubbleData getData();
	
}
