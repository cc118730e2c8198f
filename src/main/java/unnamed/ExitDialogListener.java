package unnamed;

import android.content.DialogInterface;

import com.ui.activity.NEWBusinessCardMainActivity;

/**
 * Exit confirmation of the home screen: the positive button closes the app, the other closes the
 * dialog.
 */
public class ExitDialogListener implements DialogActionListener {
    public final NEWBusinessCardMainActivity activity;

    public ExitDialogListener(NEWBusinessCardMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(DialogInterface dialog, int which, Object data) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (which == DialogInterface.BUTTON_POSITIVE && ActivityUtils.isActivityAlive(activity)) {
            activity.finish();
        }
    }
}
