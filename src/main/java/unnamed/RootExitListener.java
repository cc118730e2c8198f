package unnamed;

import android.content.DialogInterface;

import com.ui.activity.SplashActivity;

/**
 * The exit dialog shown on a rooted device: its button closes the dialog and the app.
 */
public class RootExitListener implements DialogActionListener {
    public final SplashActivity activity;

    public RootExitListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(DialogInterface dialog, int which, Object data) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (ActivityUtils.isActivityAlive(activity)) {
            activity.finishAffinity();
        }
    }
}
