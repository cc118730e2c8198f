/*
 * Handles any button of My Art's permission dialog. The settings page is started for a result with
 * request code 123, so the fragment can act when the user comes back.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * My Art's permission dialog: the positive button opens this app's details page in system
 * settings; both buttons close the dialog.
 */
public class PermissionSettingsListener implements DialogActionListener {
    public final MyArtFragment fragment;

    public PermissionSettingsListener(MyArtFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction(DialogInterface dialog, int which, Object data) {
        // The dialog is cancelled for every button, the negative one included, before any settings
        // launch.
        if (dialog != null) {
            dialog.cancel();
        }
        if (which == DialogInterface.BUTTON_POSITIVE && ActivityUtils.isActivityValid(fragment.activity)) {
            try {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", fragment.activity.getPackageName(), null));
                // Started from the fragment rather than the activity, so the result comes back to
                // the fragment's onActivityResult with code 123.
                fragment.startActivityForResult(intent, 123);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
