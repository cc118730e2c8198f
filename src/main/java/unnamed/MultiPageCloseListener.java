/*
 * Close button of the editor fragment's multi-page dialog; its only action is to dismiss that
 * dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

/**
 * Close button of the multi-page upsell dialog.
 */
public class MultiPageCloseListener implements View.OnClickListener {
    public final EditorFragment fragment;
    public final Dialog dialog;

    public MultiPageCloseListener(EditorFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Only a non-null dialog that is still showing is dismissed, so repeated taps have no
        // further effect.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
