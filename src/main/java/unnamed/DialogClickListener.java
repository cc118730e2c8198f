/*
 * Dialog button handler for a ScanFragment: the negative button only cancels the dialog, the
 * positive button cancels it and then calls ScanFragment.onConfirmed, and any other value of i
 * does nothing.
 */
package unnamed;

import android.content.DialogInterface;

public class DialogClickListener implements DialogActionListener {
    public final ScanFragment owner;

    public DialogClickListener(ScanFragment scanFragment) {
        this.owner = scanFragment;
    }

    @Override
    public void onAction(DialogInterface dialogInterface, int i, Object obj) {
        // -2 and -1 are DialogInterface.BUTTON_NEGATIVE and BUTTON_POSITIVE.
        if (i != -2) {
            if (i == -1) {
                if (dialogInterface != null) {
                    dialogInterface.cancel();
                }
                ScanFragment.onConfirmed(this.owner);
                return;
            }
            return;
        }
        if (dialogInterface != null) {
            dialogInterface.cancel();
        }
    }
}
