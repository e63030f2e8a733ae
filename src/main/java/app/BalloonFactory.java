/*
 * Builds a tooltip balloon with fixed styling: arrow on top, centered on the anchor, white text on
 * the app's primary color, 60% of the screen wide, fading in and out and closing itself after six
 * seconds.
 */
package app;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.skydoves.balloon.Balloon;
import com.belbevan.apps.godetect.R;

import util.DimensionUtils;

public class BalloonFactory {

    public static Balloon createBalloon(Context context, String message) {
        Balloon.Builder balloonBuilder = new Balloon.Builder(context);
        // Arrow and corner sizes are converted from dp so they keep the same physical size on
        // every screen density.
        balloonBuilder.setArrowSize(DimensionUtils.dpToPx(context, 10));
        balloonBuilder.setArrowOrientation(com.skydoves.balloon.ArrowOrientation.TOP);
        balloonBuilder.setArrowPositionRules(com.skydoves.balloon.ArrowPositionRules.ALIGN_ANCHOR);
        balloonBuilder.setArrowPosition(0.5f);
        balloonBuilder.setTextSize(15f);
        balloonBuilder.setCornerRadius(DimensionUtils.dpToPxFloat(context, 4f));
        balloonBuilder.setAlpha(0.9f);
        balloonBuilder.setText(message);
        balloonBuilder.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
        balloonBuilder.setTextIsHtml(false);
        balloonBuilder.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
        balloonBuilder.setBalloonAnimation(com.skydoves.balloon.BalloonAnimation.FADE);
        balloonBuilder.setWidthRatio(0.6f);
        balloonBuilder.setAutoDismissDuration(6000l);
        balloonBuilder.setPadding(6);
        return new Balloon(context, balloonBuilder);
    }
}
