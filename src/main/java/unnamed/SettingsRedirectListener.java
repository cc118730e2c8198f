/*
 * Does the same dialog handling as the profile screen's listener, for the QR code creation screen.
 * The dialog is dismissed when present, and a positive answer calls fragment.openAppSettings.
 */
package unnamed;

import android.content.DialogInterface;

public class SettingsRedirectListener implements DialogActionListener {
    public final CreateQrCodeFragment fragment;

    public SettingsRedirectListener(CreateQrCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction(DialogInterface dialog, int which, Object data) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (which == DialogInterface.BUTTON_POSITIVE) {
            fragment.openAppSettings();
        }
    }
}
