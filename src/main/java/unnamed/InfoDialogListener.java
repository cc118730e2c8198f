/*
 * Dialog action callback for the home screen's info dialog. It closes the dialog on any button and
 * ignores which and data.
 */
package unnamed;

import android.content.DialogInterface;

import com.ui.activity.NEWBusinessCardMainActivity;

/**
 * The home screen's information dialog: any button closes it.
 */
public class InfoDialogListener implements DialogActionListener {
    public final NEWBusinessCardMainActivity activity;

    public InfoDialogListener(NEWBusinessCardMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(DialogInterface dialog, int which, Object data) {
        // A null dialog is skipped.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
