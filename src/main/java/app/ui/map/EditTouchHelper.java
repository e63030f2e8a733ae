/*
 * Swaps the button between its normal and pressed drawables as a touch goes down and ends, and
 * calls the subclass's onClicked on release. The caller sets marker to the marker whose info
 * window is showing. While marker is null, a release only restores the image.
 */
package app.ui.map;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.google.android.gms.maps.model.Marker;

/**
 * Touch handling of the edit button in a marker's info window: the pressed image while held, and
 * onClicked when released over the marker being shown.
 */
public abstract class EditTouchHelper implements View.OnTouchListener {
    public final ImageButton button;
    public final Drawable normal;
    public final Drawable pressed;
    public Marker marker;

    public EditTouchHelper(ImageButton button, Drawable normal, Drawable pressed) {
        this.button = button;
        this.normal = normal;
        this.pressed = pressed;
    }

    public abstract void onClicked();

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                button.setImageDrawable(pressed);
                return true;
            case MotionEvent.ACTION_UP:
                button.setImageDrawable(normal);
                if (marker != null) {
                    onClicked();
                }
                return true;
            // A cancelled gesture restores the image but never calls onClicked.
            case MotionEvent.ACTION_CANCEL:
                button.setImageDrawable(normal);
                return true;
            default:
                // Other actions, such as moves, return false and are not consumed.
                return false;
        }
    }
}
