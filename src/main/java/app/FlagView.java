/*
 * A colour-picker flag that inflates flag_layout and keeps its bubble image. Each colour the
 * picker reports through onRefresh is applied to that bubble as a tint.
 */
package app;

import android.content.Context;
import android.content.res.ColorStateList;

import androidx.appcompat.widget.AppCompatImageView;

import com.belbevan.apps.godetect.R;

import com.skydoves.colorpickerview.ColorEnvelope;

public class FlagView extends com.skydoves.colorpickerview.flag.FlagView {
    public AppCompatImageView bubble;
    public FlagView(Context context) {
        super(context, R.layout.flag_layout);

        // The lookup works only after super has inflated the layout.
        bubble = findViewById(R.id.bubble);
    }

    @Override
    public void onRefresh(ColorEnvelope envelope) {
        bubble.setImageTintList(ColorStateList.valueOf(envelope.getColor()));
    }
}
