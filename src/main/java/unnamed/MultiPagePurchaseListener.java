/*
 * Purchase button of the editor fragment's multi-page dialog: it dismisses the dialog if it is
 * showing, then calls the fragment's openLoginScreen.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

/**
 * Purchase button of the multi-page upsell dialog: opens the premium screen.
 */
public class MultiPagePurchaseListener implements View.OnClickListener {
    public final EditorFragment fragment;
    public final Dialog dialog;

    public MultiPagePurchaseListener(EditorFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // This call runs whether the dialog was showing, hidden or null.
        fragment.openLoginScreen();
    }
}
