/*
 * Consumes the Back key on release and dismisses the crop screen's colour dialog, leaving every
 * other key to the default handling.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity;

/** Back closes the color dialog of the crop screen without a change. */
public class ColorDialogKeyListener implements DialogInterface.OnKeyListener {
    public final ObCShapeMainActivity activity;

    public ColorDialogKeyListener(ObCShapeMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true for the release stops the dialog's own Back handling, so the dialog is
        // dismissed, not cancelled, and no cancel listener fires. The press event returns false
        // and passes on.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            dialog.dismiss();
            return true;
        }
        return false;
    }
}
