/*
 * Shows a tooltip when a track row's started icon is clicked. It builds a balloon from a string
 * resource using the holder's adapter context and aligns it below that icon. If the context is
 * null, nothing is shown.
 */
package com.belbevan.apps.godetect.ui.track;

import android.content.Context;
import android.view.View;

import com.belbevan.apps.godetect.R;

import app.BalloonFactory;

public class IconTooltipClickListener implements View.OnClickListener {
    public final TrackListAdapter.TrackViewHolder holder;

    public IconTooltipClickListener(TrackListAdapter.TrackViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Context context = holder.getAdapterContext();
        if (context != null) {
            BalloonFactory.createBalloon(
                    context, context.getString(R.string.activity_list_tracks_icon_started_tooltip))
                    .showAlignBottom(holder.startedIcon);
        }
    }
}
