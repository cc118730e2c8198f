/*
 * Implements the four callbacks of ItemClickListener4 but acts on only two: the object click, and
 * onItemChecked, which opens the delete confirmation. Both work on SavedDraftFragment state:
 * selectedJsonListObj is set before gotoEditScreen, and jsonListListObj is changed on delete.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * Draft list clicks: a tap opens the draft in the editor, a long press asks before deleting it.
 */
public class SavedDraftListListener implements ItemClickListener4 {
    public final SavedDraftFragment fragment;

    public SavedDraftListListener(SavedDraftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, String value) {
    }

    @Override
    public void onItemClick(int position, Object item) {
        // Negative positions and objects that are not drafts are ignored.
        if (position >= 0 && item instanceof JsonListObj) {
            fragment.selectedJsonListObj = (JsonListObj) item;
            fragment.gotoEditScreen();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
    }

    @Override
    public void onItemChecked(int position, Boolean isChecked) {
        if (position < 0 || position >= fragment.jsonListListObj.size() || !ActivityUtils.isActivityValid(fragment.baseActivity)) {
            return;
        }
        // The draft itself is captured, not its position, because the list may change while the
        // dialog is open.
        final JsonListObj draft = fragment.jsonListListObj.get(position);
        ConfirmDialog confirmDialog = ConfirmDialog.newInstance("Delete", "Do you want to delete this draft?", "Delete", "Cancel");
        confirmDialog.dialogListener = new DialogActionListener() {
            @Override
            public void onAction(DialogInterface dialog, int which, Object data) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Looked up again on confirm. If the draft was removed meanwhile, indexOf gives -1
                // and nothing is deleted; if rows moved, the new index is used.
                int index = fragment.jsonListListObj.indexOf(draft);
                if (which == DialogInterface.BUTTON_POSITIVE && index >= 0) {
                    SavedDraftFragment.removeDraft(fragment, draft, index);
                }
            }
        };
        Dialog dialog = confirmDialog.createDialog(fragment.baseActivity);
        if (dialog != null) {
            dialog.show();
        }
    }
}
