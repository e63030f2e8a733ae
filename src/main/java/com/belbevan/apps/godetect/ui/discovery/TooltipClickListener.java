/*
 * When a row's location icon is clicked, shows a balloon tooltip with the localized-discovery text
 * below that icon. The holder supplies both the adapter's context and the icon to anchor to.
 */
package com.belbevan.apps.godetect.ui.discovery;

import android.content.Context;
import android.view.View;

import com.belbevan.apps.godetect.R;

import app.BalloonFactory;

public class TooltipClickListener implements View.OnClickListener {
    public final DiscoveryAdapter.ItemHolder holder;

    public TooltipClickListener( DiscoveryAdapter.ItemHolder holder ) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        Context context = this.holder.getAdapterContext();
        if (context != null) {
            BalloonFactory.createBalloon(context, context.getString(R.string.activity_list_discoveries_localized_tooltip )).showAlignBottom( holder.localizedIconView );
        }

    }

}
