/*
 * Closes the editor fragment's alertDialog when it exists and is showing; otherwise the click does
 * nothing.
 */
package unnamed;

import android.view.View;

/**
 * Close button of the save options dialog.
 */
public class DialogCloseListener implements View.OnClickListener {
    public final EditorFragment fragment;

    public DialogCloseListener(EditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.alertDialog != null && fragment.alertDialog.isShowing()) {
            fragment.alertDialog.dismiss();
        }
    }
}
