package app.ui.flag;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.skydoves.colorpickerview.ColorEnvelope;

import com.belbevan.apps.godetect.R;

/**
 * The FlagLayout class represents a custom layout used for displaying
 * color envelope information with animations based on touch interaction.
 */
public abstract class FlagLayout extends RelativeLayout {

    /**
     * The default shows the flag throughout; only LAST and FADE react to touches.
     */
    public FlagMode flagMode = FlagMode.ALWAYS;
    public boolean flipAble = true;

    /**
     * Constructs a new FlagLayout with the given context and layout identifier.
     * @param context The context in which the FlagLayout is created.
     * @param layoutId The resource identifier of the layout to be inflated.
     */
    public FlagLayout(Context context, int layoutId) {
        super(context);

        LayoutInflater li = LayoutInflater.from(getContext());
        // With this as root, inflate returns this layout, so the calls below size the FlagLayout
        // itself.
        View view = li.inflate(layoutId, this);
        view.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        // UNSPECIFIED lets the flag take its natural size, and laying it out here makes its width
        // and height readable before it has a parent.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /**
     * Binds the content of a ColorEnvelope to the FlagLayout.
     *
     * @param envelope The ColorEnvelope containing the information to be displayed in the FlagLayout.
     */
    public abstract void bindItem(ColorEnvelope envelope);

    public FlagMode getFlagMode() {
        return flagMode;
    }

    /**
     * Sets the flag mode for the FlagLayout.
     * @param flagMode The desired FlagMode to define the visibility behavior of the FlagLayout.
     */
    public void setFlagMode(FlagMode flagMode) {
        this.flagMode = flagMode;
    }

    public void setFlipAble(boolean flipAble) {
        this.flipAble = flipAble;
    }

    /**
     * LAST hides the flag from down through move and shows it on up, and FADE fades it in on down
     * and out on up. Any other action, such as a cancel, makes it visible.
     */
    public void handleTouch(MotionEvent event) {

        final FlagMode fadeMode = FlagMode.FADE;
        final FlagMode lastMode = FlagMode.LAST;

        switch (event.getActionMasked()) {

            case MotionEvent.ACTION_DOWN:
                if (getFlagMode() == lastMode) {
                    setVisibility(GONE);
                } else if (getFlagMode() == fadeMode) {
                    Animation animationFadeIn = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
                    // Keeps the end state of the animation after it finishes.
                    animationFadeIn.setFillAfter(true);
                    startAnimation(animationFadeIn);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (getFlagMode() == lastMode) {
                    setVisibility(GONE);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (getFlagMode() == lastMode) {
                    setVisibility(VISIBLE);
                } else if (getFlagMode() == fadeMode) {
                    Animation animationFadeOut = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
                    animationFadeOut.setFillAfter(true);
                    startAnimation(animationFadeOut);
                }
                // This applies to every mode, so in FADE the view stays VISIBLE and only the
                // fade-out animation changes how it looks.
                setVisibility(VISIBLE);
                break;
            default:
                setVisibility(VISIBLE);
                break;
        }
    }
}
