/*
 * Handles the permission dialog's buttons. Positive cancels the dialog and, if the fragment's
 * activity is valid, opens this app's system details settings through startActivityForResult with
 * request code 123. Negative only cancels, and any other button is ignored.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Dialog callback whose positive button opens the app's details settings.
 */
public class PermissionDialogListener implements DialogActionListener {

    public final EditorFragment fragment;

    public PermissionDialogListener(EditorFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public void onAction(DialogInterface dialog, int which, Object requestCode) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            if (dialog != null) {
                dialog.cancel();
            }
            try {
                if (ActivityUtils.isActivityValid(fragment.activity)) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // Builds a package-scheme URI with the app's package name, the form the
                    // details-settings action uses to pick which app to show.
                    intent.setData(Uri.fromParts("package", fragment.activity.getPackageName(), null));
                    fragment.startActivityForResult(intent, 123);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            if (dialog != null) {
                dialog.cancel();
            }
        }
    }
}
