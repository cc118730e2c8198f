/*
 * Answers the "open settings" dialog for whichever of three hosts created this listener. Each
 * constructor fills only one host field. On a positive answer, a cutouts fragment opens settings
 * itself. Otherwise the app-details settings screen is started from the pick fragment's activity
 * or from the activity field.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class SettingsDialogListener implements DialogListener {
    public Activity activity;
    public CutoutsFragment cutoutsFragment;
    public BackgroundImagePickFragment pickFragment;

    public SettingsDialogListener(Activity activity) {
        this.activity = activity;
    }

    public SettingsDialogListener(CutoutsFragment fragment) {
        this.cutoutsFragment = fragment;
    }

    public SettingsDialogListener(BackgroundImagePickFragment fragment) {
        this.pickFragment = fragment;
    }

    @Override
    public void onDialogResult(DialogInterface dialog, int which, Object data) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (which != DialogInterface.BUTTON_POSITIVE) {
            return;
        }
        // The cutouts fragment is checked first, and when it is set the method returns before the
        // intent path.
        if (cutoutsFragment != null) {
            cutoutsFragment.openAppSettings();
            return;
        }
        // The host is taken from the pick fragment when one was given, and from the activity field
        // otherwise.
        Activity host = pickFragment != null ? pickFragment.activity : activity;
        if (ActivityUtils.isActivityAlive(host)) {
            try {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // A "package:" URI with this app's package name points the settings screen at this
                // app's detail page.
                intent.setData(Uri.fromParts("package", host.getPackageName(), null));
                host.startActivity(intent);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
