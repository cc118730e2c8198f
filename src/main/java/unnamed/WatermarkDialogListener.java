package unnamed;

import android.content.DialogInterface;

/**
 * "Would you like to remove watermark?" for a free user: yes opens the premium screen, no goes on
 * to the save options with the watermark kept.
 */
public class WatermarkDialogListener implements DialogActionListener {
    public final EditorFragment fragment;

    public WatermarkDialogListener(EditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction(DialogInterface dialog, int which, Object data) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (which == DialogInterface.BUTTON_POSITIVE) {
            fragment.openLoginScreen();
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            fragment.showMultiPageDialog();
        }
    }
}
