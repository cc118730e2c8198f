/*
 * Handles the answer to the "open settings" dialog on the business card profile screen. Any answer
 * dismisses the dialog when one is given, and only the positive button goes on to call
 * fragment.openAppSettings.
 */
package unnamed;

import android.content.DialogInterface;

public class SettingsClickListener implements DialogActionListener {
    public final BusinessCardProfileFragment fragment;

    public SettingsClickListener(BusinessCardProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction(DialogInterface dialog, int which, Object data) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // Negative or neutral answers just close the dialog.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            fragment.openAppSettings();
        }
    }
}
