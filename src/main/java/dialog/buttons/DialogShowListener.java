package dialog.buttons;

import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import java.lang.ref.WeakReference;

/**
 * <p> An OnShowListener for setting the background of the alert dialog buttons
 */
public class DialogShowListener implements DialogInterface.OnShowListener {
    public WeakReference<FileChooserDialog> dialog;
    public int buttonBackground;
    
    /**
     * @param d the host FileChooserDialog
     * @param buttonBackgroundIfDPad the id of the drawable to use as background
     */
    public DialogShowListener(FileChooserDialog d, int buttonBackgroundIfDPad) {
        dialog = new WeakReference<FileChooserDialog>(d);
        buttonBackground = buttonBackgroundIfDPad;
    }
    
    /**
     * <p> Called when the dialog is about to be shown
     *
     * @param dialog
     *          The dialog being shown.
     */
    @Override
    public void onShow(DialogInterface dialog) {
        // The buttons are stored on the fragment because the key listener reads their focus and
        // visibility during D-pad navigation.
        this.dialog.get().neutralButton = this.dialog.get().alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        this.dialog.get().negativeButton = this.dialog.get().alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        this.dialog.get().positiveButton = this.dialog.get().alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        
        // rebuild the bottom button bar with a space on the left, and negative and positive buttons on the right
        ViewGroup buttonBar = (ViewGroup)this.dialog.get().positiveButton.getParent();
        
        // The bar is stretched to full width so the weighted Space has room to push the two
        // buttons to the right.
        ViewGroup.LayoutParams barParams = buttonBar.getLayoutParams();
        barParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        buttonBar.setLayoutParams(barParams);

        // remove all buttons
        buttonBar.removeAllViews();
        
        // create temporary fake button params from original buttons, just to get right width and margins
        ViewGroup.LayoutParams spaceParams = this.dialog.get().neutralButton.getLayoutParams();
        // The Space reuses the neutral button's params object. The neutral button itself is not
        // added back to the bar. Weight 1 with width 0 applies only to a LinearLayout bar; other
        // parents keep the params unchanged.
        if (buttonBar instanceof LinearLayout) {
            ((LinearLayout.LayoutParams)spaceParams).weight = 1;
            ((LinearLayout.LayoutParams)spaceParams).width = 0;
        }
        
        // add space (with width weighted 1 to keep the remaining buttons on the right)
        buttonBar.addView(new Space(this.dialog.get().context), 0, spaceParams);
        
        // add buttons back in
        buttonBar.addView(this.dialog.get().negativeButton, 1);
        // Final order is Space, negative, positive.
        buttonBar.addView(this.dialog.get().positiveButton, 2);
        
        // The button background changes only in D-pad mode. The detached neutral button is
        // included.
        if (this.dialog.get().dpadMode) {
            this.dialog.get().neutralButton.setBackgroundResource(buttonBackground);
            this.dialog.get().negativeButton.setBackgroundResource(buttonBackground);
            this.dialog.get().positiveButton.setBackgroundResource(buttonBackground);
        }
    }
}
