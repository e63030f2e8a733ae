/*
 * Base FrameLayout for a horizontal selector strip. Subclasses read their attributes before the
 * constructor builds the paints and the thumb, then receive onLaidOut once after the first layout
 * through GlobalLayoutListener. The thumb's place is kept in two linked fields, selectorPosition
 * as a fraction and selectedX in pixels, and positionThumb or setSelectorPosition sets both.
 * onDraw fills the full bounds and outlines them.
 */
package app.colorpicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

public abstract class SelectorView extends FrameLayout {
    public int color = Color.WHITE;
    public Paint fillPaint;
    public Paint strokePaint;
    public int strokeWidth = 2;
    public int strokeColor = Color.BLACK;
    // 当前选择器的位置占可移动宽度的比例
    public float selectorPosition = 1f;
    // 当前选择器的位置在View上的 x 坐标
    public int selectedX = 0;
    public Drawable thumbDrawable;
    public ImageView thumbView;
    public String preferenceName;

    public SelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This runs before the paints exist and before subclass field initializers have run, so an
        // implementation may set strokeWidth, strokeColor or thumbDrawable, which the lines below
        // then use, but must not touch fillPaint, strokePaint or thumbView.
        parseAttributes(attrs);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(strokeColor);
        setBackgroundColor(Color.WHITE);
        thumbView = new ImageView(getContext());
        // Without a drawable the ImageView is created but never added, so its measured width stays
        // 0 and the positioning maths treats the thumb as zero-width.
        if (thumbDrawable != null) {
            thumbView.setImageDrawable(thumbDrawable);
            FrameLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_VERTICAL;
            addView(thumbView, params);
        }
        getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this));
    }

    public abstract void parseAttributes(AttributeSet attrs);

    public abstract void onLaidOut();

    public abstract int getSelectorWidth();

    public void positionThumb(int x) {
        // 选择器的宽度
        float selWidth = thumbView.getMeasuredWidth();
        // 计算新位置在原来的位置百分比?
        selectorPosition = ((float)x - selWidth) / ((float)(getMeasuredWidth() - thumbView.getMeasuredWidth()) - selWidth);
        // 如果超出范围设置=1
        if (selectorPosition > 1f) {
            // Only the upper bound is clamped. With width 200 and thumb 20 the fraction is
            // (x−20)/160, so x=100 gives 0.5, and an x below 20 keeps a negative value.
            selectorPosition = 1f;
        }
        // The thumb is centred on x and then pulled into [0, width−thumb]; for example width 200,
        // thumb 20 and x 195 give 185, which is clamped to 180, while selectedX keeps the
        // unclamped 195.
        thumbView.setX(x - thumbView.getMeasuredWidth() / 2);
        selectedX = x;
        // 这个判断是因为当计算出的 thumbView 的X坐标如果已经越界，这里就拉回来
        if (thumbView.getX() >= getMeasuredWidth() - thumbView.getMeasuredWidth()) {
            thumbView.setX(getMeasuredWidth() - thumbView.getMeasuredWidth());
        }
        if (thumbView.getX() <= 0) {
            thumbView.setX(0);
        }
        getSelectorWidth();
    }

    public int getColor() {
        return color;
    }

    public String getPreferenceName() {
        return preferenceName;
    }

    public int getSelectedX() {
        return selectedX;
    }

    public float getSelectorPosition() {
        return selectorPosition;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getMeasuredWidth();
        float height = getMeasuredHeight();
        canvas.drawRect(0, 0, width, height, fillPaint);
        // The stroke is drawn after the fill so the outline sits on top; half of its width lies
        // outside the bounds and is clipped.
        canvas.drawRect(0, 0, width, height, strokePaint);
    }

    public void setPreferenceName(String preferenceName) {
        this.preferenceName = preferenceName;
    }

    public void setSelectorPosition(float sp) {
        selectorPosition = Math.min(sp, 1f);

        // ex.
        // 0.25*96-11
        float x = sp * getMeasuredWidth() - thumbView.getMeasuredWidth() / 2 - strokeWidth / 2;
        // Both halvings use integer division, so a 21-pixel thumb contributes 10, and x is
        // computed from sp as passed rather than from the clamped selectorPosition.
        selectedX = (int) x;
        thumbView.setX(x);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves touches unconsumed, so the strip itself never tracks a drag.
        return false;
    }
}
