package app;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.skydoves.balloon.Balloon;
import com.belbevan.apps.godetect.R;

import util.DimensionUtils;

public class BalloonFactory {

    /**
     * Each call builds a new Balloon. Only the message and the context-resolved colors vary
     * between calls; every other setting is fixed here.
     */
    public static Balloon createBalloon(Context context, String message) {
        Balloon.Builder balloonBuilder = new Balloon.Builder(context);
        balloonBuilder.k = DimensionUtils.dpToPx(balloonBuilder.S, 10);
        balloonBuilder.o = com.skydoves.balloon.a_2.TOP;
        balloonBuilder.m = com.skydoves.balloon.b_2.ALIGN_ANCHOR;
        balloonBuilder.l = 0.5f;
        balloonBuilder.v = 15f;
        balloonBuilder.r = DimensionUtils.dpToPxFloat(balloonBuilder.S, 4f);
        balloonBuilder.C = 0.9f;
        balloonBuilder.s = message;
        balloonBuilder.t = ContextCompat.getColor(context, R.color.colorWhite);
        balloonBuilder.u = false;
        balloonBuilder.q = ContextCompat.getColor(context, R.color.colorPrimary);
        balloonBuilder.K = com.skydoves.balloon.c_2.FADE;
        balloonBuilder.b = 0.6f;
        balloonBuilder.G = 6000l;
        balloonBuilder.a(6);
        return new Balloon(balloonBuilder.S, balloonBuilder);
    }
}
