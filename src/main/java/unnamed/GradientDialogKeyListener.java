/*
 * Makes the back key close the gradient dialog without applying anything.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity;

/** Back closes the gradient dialog of the crop screen without a change. */
public class GradientDialogKeyListener implements DialogInterface.OnKeyListener {
    public final ObCShapeMainActivity activity;

    public GradientDialogKeyListener(ObCShapeMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Acting only on ACTION_UP closes the dialog once per press; returning true consumes the
        // key, and other keys return false and reach the dialog's default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            dialog.dismiss();
            return true;
        }
        return false;
    }
}
