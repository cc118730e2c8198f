/*
 * Handles the "No" button of the delete-page dialog: it closes the fragment's dialog if it exists
 * and is showing, and never deletes anything.
 */
package unnamed;

import android.view.View;

/**
 * "No" of the delete-page dialog.
 */
public class DeleteDialogCancelListener implements View.OnClickListener {
    public final AddPageDialogFragment dialog;

    public DeleteDialogCancelListener(AddPageDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.deleteDialog != null && dialog.deleteDialog.isShowing()) {
            dialog.deleteDialog.dismiss();
        }
    }
}
