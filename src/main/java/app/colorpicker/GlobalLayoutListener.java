/*
 * Calls a SelectorView's onLaidOut once, after its first global layout, and unregisters itself
 * first so that later layouts don't call it again.
 */
package app.colorpicker;

import android.view.ViewTreeObserver;

public class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final SelectorView view;

    public GlobalLayoutListener(SelectorView view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        this.view.onLaidOut();
    }
}
