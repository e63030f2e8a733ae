package dialog.buttons;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * <p> An OnKeyListener for making DialogFragments respond to ordinary keyboard and DPad navigation input
 */
public class DialogKeyListener implements DialogInterface.OnKeyListener {
    /**
     * Held weakly so the listener does not keep the fragment reachable; every get() below assumes
     * the fragment is still alive while keys arrive.
     */
    public WeakReference<FileChooserDialog> dialog;

    /**
     * @param d the host FileChooserDialog
     */
    public DialogKeyListener(FileChooserDialog d) {
        dialog = new WeakReference<FileChooserDialog>(d);
    }

    @Override
    public void finalize() throws Throwable {
        dialog.clear();
        dialog = null;
        super.finalize();
    }

    /**
     * <p> Called when a key is dispatched to the AlertDialog.
     *
     * @param dialog
     *          The AlertDialog the key has been dispatched to.
     * @param keyCode
     *          The code for the physical key that was pressed
     * @param event
     *          The KeyEvent object containing full information about the event.
     *
     * @return True if the listener has consumed the event, false otherwise.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only key-down is handled, so one press acts once rather than again on key-up.
        if (event.getAction() != KeyEvent.ACTION_DOWN)
            return false;
        
        // Back and Escape always run the negative handler and are consumed, whatever the mode or
        // focus.
        if (keyCode == KeyEvent.KEYCODE_BACK ||
            keyCode == KeyEvent.KEYCODE_ESCAPE) {
            // run negative handler
            this.dialog.get().negativeHandler.onNegative(this.dialog.get().alertDialog);
            return true;
        }
        
        if (!this.dialog.get().dpadMode)
            return false;
        
        // From a button, only DPAD_UP returns focus to the list, and only when a neutral button
        // exists. listFocused records that the list was entered this way.
        if (!this.dialog.get().listView.hasFocus()) {
            if (keyCode != KeyEvent.KEYCODE_DPAD_UP)
                return false;
            
            if (this.dialog.get().neutralButton == null)
                return false;
            
            if (this.dialog.get().neutralButton.hasFocus() ||
                this.dialog.get().negativeButton.hasFocus() ||
                this.dialog.get().positiveButton.hasFocus()) {
                this.dialog.get().listView.requestFocus();
                this.dialog.get().listFocused = true;
                return true;
            }
        }
        
        if (this.dialog.get().listView.hasFocus()) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // DPAD_DOWN leaves the list only after an entry by DPAD_UP. The target is the
                    // neutral button when visible, otherwise the negative one.
                    if (this.dialog.get().listFocused) {
                        this.dialog.get().listFocused = false;
                        
                        View v2 = this.dialog.get().neutralButton.getVisibility() == View.VISIBLE ?
                            this.dialog.get().neutralButton :
                            this.dialog.get().negativeButton;
                        v2.requestFocus();
                        return true;
                    }
                    return false;
                
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    this.dialog.get().negativeHandler.onNegative(this.dialog.get().alertDialog);
                    this.dialog.get().listFocused = false;
                    return true;
                
                // DPAD_RIGHT clicks the selected row. Like DPAD_LEFT, it clears listFocused so the
                // next DPAD_DOWN stays in the list.
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // select item
                    this.dialog.get().listView.performItemClick(
                        this.dialog.get().listView,
                        this.dialog.get().listView.getSelectedItemPosition(),
                        this.dialog.get().listView.getSelectedItemId()
                    );
                    this.dialog.get().listFocused = false;
                    return true;
            }
        }
        
        return false;
    }
}
