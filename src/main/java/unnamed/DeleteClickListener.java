/*
 * Closes the design's bottom sheet, then asks through a ConfirmDialog. On "Delete" it deletes the
 * database row by its re-edit id through designRepository, removes every matching entry from the
 * fragment's imageItems and refreshes the adapter. The design is captured when "Delete" is tapped,
 * so a later change of selection does not change what the confirmation deletes.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * "Delete" in a saved design's sheet: after a confirmation the design row is removed from the
 * database and from the list.
 */
public class DeleteClickListener implements View.OnClickListener {
    public final MyDesignImageListFragment fragment;
    public final BottomSheetDialog dialog;

    public DeleteClickListener(MyDesignImageListFragment fragment, BottomSheetDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The sheet is closed first, even when the checks below end the click.
        if (dialog != null) {
            dialog.dismiss();
        }
        // Kept in a final local so the confirmation callback acts on this design even if
        // selectedDesign changes in the meantime.
        final com.core.pojo.MultiPageJsonList design = fragment.selectedDesign;
        if (design == null || !ActivityUtils.isActivityValid(fragment.activity)) {
            return;
        }
        ConfirmDialog confirmDialog = ConfirmDialog.newInstance("Delete", "Do you want to delete this design?", "Delete", "Cancel");
        confirmDialog.dialogListener = new DialogActionListener() {
            @Override
            public void onAction(DialogInterface dialogInterface, int which, Object data) {
                // The confirmation closes on any button before the button is checked.
                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                }
                if (which != DialogInterface.BUTTON_POSITIVE) {
                    return;
                }
                // A design without a re-edit id is not deleted from the database, and the loop
                // below then removes only that exact object from the list.
                if (fragment.designRepository != null && design.getReEdit_Id() != null) {
                    fragment.designRepository.deleteById(design.getReEdit_Id());
                }
                // The sheet holds a clone of the row, so the row is found by its id.
                for (int i = fragment.imageItems.size() - 1; i >= 0; i--) {
                    // Walks backward so that remove(i) does not shift entries not yet checked;
                    // every entry with the same id is removed, duplicates included.
                    com.core.pojo.MultiPageJsonList item = fragment.imageItems.get(i);
                    if (item == design || (item != null && item.getReEdit_Id() != null
                            && item.getReEdit_Id().equals(design.getReEdit_Id()))) {
                        fragment.imageItems.remove(i);
                    }
                }
                // A full refresh, because one or more rows may have been removed.
                if (fragment.listAdapter != null) {
                    fragment.listAdapter.notifyDataSetChanged();
                }
            }
        };
        // createDialog can return null; in that case no confirmation is shown.
        Dialog confirm = confirmDialog.createDialog(fragment.activity);
        if (confirm != null) {
            confirm.show();
        }
    }
}
