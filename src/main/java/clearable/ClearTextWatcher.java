/*
 * Hooked into a ClearableEditText's text changes, this watcher asks the field to recompute its
 * clear icon after every edit, including text set from code.
 */
package clearable;

import android.text.Editable;
import android.text.TextWatcher;

import com.belbevan.apps.godetect.ui.components.ClearableEditText;

/**
 * Shows the clear icon of a ClearableEditText while it holds text.
 */
public class ClearTextWatcher implements TextWatcher {

    public final ClearableEditText editText;

    public ClearTextWatcher(ClearableEditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The field decides whether the icon shows; this watcher only triggers the check.
        editText.updateClearIcon();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
