/*
 * Handles the close cross of the delete-page dialog: it closes the dialog only when it exists and
 * is showing, and leaves the page untouched.
 */
package unnamed;

import android.view.View;

/**
 * Close cross of the delete-page dialog.
 */
public class DeleteDialogCloseListener implements View.OnClickListener {
    public final AddPageDialogFragment dialog;

    public DeleteDialogCloseListener(AddPageDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.deleteDialog != null && dialog.deleteDialog.isShowing()) {
            dialog.deleteDialog.dismiss();
        }
    }
}
