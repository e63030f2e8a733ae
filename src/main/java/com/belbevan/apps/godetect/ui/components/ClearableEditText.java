/*
 * An edit text that shows a clear icon in its right compound-drawable slot while it holds text and
 * removes the icon when the text is empty. The constructor loads and sizes the icon, sets the
 * starting state, then attaches a touch listener and a text watcher that each receive this view.
 */
package com.belbevan.apps.godetect.ui.components;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import clearable.ClearTextWatcher;
import clearable.ClearTouchListener;

public class ClearableEditText extends AppCompatEditText {

    public final Drawable clearIcon;

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources res = getResources();
        clearIcon = res.getDrawable(com.belbevan.apps.godetect.R.drawable.ic_clear, null);
        // setCompoundDrawables draws with the bounds already on the drawable, so they are set here
        // once to the icon's intrinsic size.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        updateClearIcon();
        setOnTouchListener(new ClearTouchListener(this));
        addTextChangedListener(new ClearTextWatcher(this));
    }

    public void updateClearIcon() {
        if (getText().toString().equals("")) {
            hideClearIcon();
        } else {
            // Slots are left, top, right, bottom; only index 2 changes, so any other drawables
            // stay in place.
            setCompoundDrawables(getCompoundDrawables()[0],
                    getCompoundDrawables()[1], clearIcon, getCompoundDrawables()[3]);
        }
    }

    public void hideClearIcon() {
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], null, getCompoundDrawables()[3]);
    }

}
