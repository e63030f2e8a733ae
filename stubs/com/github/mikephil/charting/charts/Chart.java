package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * Stand-in for MPAndroidChart's Chart (not served by Maven Central): a plain view
 * that keeps the data and settings it is given, and writes the no-data text when it has no data.
 */
public class Chart extends View {

    /** Paint of the no-data text. */
    public Paint mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** The data shown. */
    public BarLineScatterCandleBubbleData mData;

    public String noDataText = "";
    public final ComponentBase description = new ComponentBase();
    public final ComponentBase legend = new ComponentBase();
    public final XAxis xAxis = new XAxis();
    public boolean touchEnabled = true;
    public OnChartValueSelectedListener valueSelectedListener;
    public OnChartGestureListener gestureListener;
    public int animationMillisX;
    public int animationMillisY;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(BarLineScatterCandleBubbleData data) {
        mData = data;
    }

    /** Drops the data, so that the no-data text shows. */
    public void clear() {
        mData = null;
        invalidate();
    }

    public BarLineScatterCandleBubbleData getData() {
        return mData;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public ComponentBase getDescription() {
        return description;
    }

    public ComponentBase getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        valueSelectedListener = listener;
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
        gestureListener = listener;
    }

    /** Animates both axes, for the given durations in milliseconds. */
    public void animateXY(int millisX, int millisY) {
        animationMillisX = millisX;
        animationMillisY = millisY;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null) {
            canvas.drawText(noDataText, getWidth() / 2f - mInfoPaint.measureText(noDataText) / 2f, getHeight() / 2f, mInfoPaint);
        }
    }
}
