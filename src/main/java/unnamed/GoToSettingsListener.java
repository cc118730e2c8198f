/*
 * Handles both buttons of a permission dialog: any button cancels the dialog, and only the
 * positive one opens this app's page in system application settings, and only while the activity
 * is still valid.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * "GOTO SETTINGS" of a permission dialog opens this app's details page in system settings; both
 * buttons close the dialog.
 */
public class GoToSettingsListener implements DialogActionListener {
    public final Activity activity;

    public GoToSettingsListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(DialogInterface dialog, int which, Object data) {
        if (dialog != null) {
            dialog.cancel();
        }
        // The activity check comes after the cancel, so the dialog is closed even when its
        // activity has gone; request code 123 comes back with the result in the activity.
        if (which == DialogInterface.BUTTON_POSITIVE && ActivityUtils.isActivityValid(activity)) {
            try {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // A "package" URI holding this app's package name points the settings screen at
                // this app.
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivityForResult(intent, 123);
            } catch (Throwable e) {
                // A failure to start settings is only logged, and the dialog is already closed.
                e.printStackTrace();
            }
        }
    }
}
