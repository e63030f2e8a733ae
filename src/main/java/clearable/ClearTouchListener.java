/*
 * Watches touches on a ClearableEditText. On a release inside the clear icon's area it empties the
 * field, hides the icon and consumes the event.
 */
package clearable;

import android.view.MotionEvent;
import android.view.View;

import com.belbevan.apps.godetect.ui.components.ClearableEditText;

/**
 * Clears a ClearableEditText when its clear icon, at the end of the field, is touched.
 */
public class ClearTouchListener implements View.OnTouchListener {

    public final ClearableEditText editText;

    public ClearTouchListener(ClearableEditText editText) {
        this.editText = editText;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The hit area runs from width minus right padding minus icon width to the edge: a 300 px
        // field with 16 px padding and a 24 px icon reacts to x above 260. A hidden end drawable
        // disables it.
        if (editText.getCompoundDrawables()[2] != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() > editText.getWidth() - editText.getPaddingRight() - editText.clearIcon.getIntrinsicWidth()) {
            editText.setText("");
            editText.hideClearIcon();
            return true;
        }
        // Other touches return false, so the field keeps its normal cursor and focus handling.
        return false;
    }
}
