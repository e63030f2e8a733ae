/*
 * Link styling for spans. Text is drawn underlined in the primary-dark colour, or in the paint's
 * own link colour when no context was given.
 */
package app;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.belbevan.apps.godetect.R;

import androidx.core.content.ContextCompat;

public class LinkStyleSpan extends ClickableSpan {
    /**
     * -1 marks that no colour was resolved, so the paint's default link colour is used instead.
     */
    public int linkColor = -1;

    public LinkStyleSpan(Context context) {
        if (context != null) {
            this.linkColor = ContextCompat.getColor(context, R.color.colorPrimaryDark);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(linkColor == -1 ? ds.linkColor : linkColor);
        ds.setUnderlineText(true);
    }

    @Override
    public void onClick(View widget) {

    }
}
