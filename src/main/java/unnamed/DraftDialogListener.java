package unnamed;

import android.content.DialogInterface;
import android.os.Build;

/**
 * Leave dialog: "Save as Draft" runs the draft export (save action 3), "Discard" leaves the editor
 * and "Cancel" only closes the dialog.
 */
public class DraftDialogListener implements DialogActionListener {
    public final EditorFragment fragment;

    public DraftDialogListener(EditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction(DialogInterface dialog, int which, Object data) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (which == DialogInterface.BUTTON_POSITIVE) {
            fragment.saveAction = 3;
            if (Build.VERSION.SDK_INT >= 33) {
                fragment.checkPermissionAndSave();
            } else {
                fragment.requestPermission();
            }
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            if (ActivityUtils.isValidActivity(fragment.activity)) {
                fragment.activity.finish();
            }
        }
    }
}
