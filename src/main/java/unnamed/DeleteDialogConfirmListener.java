package unnamed;

import android.view.View;

/**
 * "Yes" of the delete-page dialog: closes it and deletes the selected page.
 */
public class DeleteDialogConfirmListener implements View.OnClickListener {
    public final AddPageDialogFragment dialog;

    public DeleteDialogConfirmListener(AddPageDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.deleteDialog != null && dialog.deleteDialog.isShowing()) {
            dialog.deleteDialog.dismiss();
        }
        dialog.deletePage();
    }
}
