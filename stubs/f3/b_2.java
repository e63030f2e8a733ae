package f3;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.XAxis;

import h3.d_2;

/**
 * Stand-in for MPAndroidChart's Chart (minified f3.b_2; not served by Maven Central): a plain view
 * that keeps the data and settings it is given, and writes the no-data text when it has no data.
 */
public class b_2 extends View {

    /** Paint of the no-data text. */
    public Paint i = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** The data shown. */
    public d_2 c;

    public String noDataText = "";
    public final ComponentBase description = new ComponentBase();
    public final ComponentBase legend = new ComponentBase();
    public final XAxis xAxis = new XAxis();
    public boolean touchEnabled = true;
    public n3.d_2 valueSelectedListener;
    public n3.c_2 gestureListener;
    public int animationMillisX;
    public int animationMillisY;

    public b_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(d_2 data) {
        c = data;
    }

    /** Drops the data, so that the no-data text shows. */
    public void clear() {
        c = null;
        invalidate();
    }

    public d_2 getData() {
        return c;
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

    public void setOnChartValueSelectedListener(n3.d_2 listener) {
        valueSelectedListener = listener;
    }

    public void setOnChartGestureListener(n3.c_2 listener) {
        gestureListener = listener;
    }

    /** Animates both axes, for the given durations in milliseconds. */
    public void e(int millisX, int millisY) {
        animationMillisX = millisX;
        animationMillisY = millisY;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (c == null) {
            canvas.drawText(noDataText, getWidth() / 2f - i.measureText(noDataText) / 2f, getHeight() / 2f, i);
        }
    }
}
