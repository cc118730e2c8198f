/*
 * Called by the page grid after a drag swap. It moves the shared selected position and the
 * dialog's currentPosition the same way. When the dialog's listener is an EditorFragment, it also
 * swaps that editor's pages and its adapter's fragments and stores the new order in multiPageData.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import java.util.Collections;

/**
 * Keeps the editor in step with a page dragged in the page manager: its page list, its page
 * fragments and the selection move the same way.
 */
public class PageAdapterListener implements PageListAdapter.Listener {
    public final AddPageDialogFragment dialog;

    public PageAdapterListener(AddPageDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPageMoved(int fromPosition, int toPosition) {
        // Swap rule: if page 2 is selected and moves 2 to 3, the selection becomes 3; if page 3 is
        // selected and page 2 moves onto it, the selection becomes 2.
        if (ApiConfig.selectedPagePosition == fromPosition) {
            ApiConfig.selectedPagePosition = toPosition;
        } else if (ApiConfig.selectedPagePosition == toPosition) {
            ApiConfig.selectedPagePosition = fromPosition;
        }
        dialog.currentPosition = ApiConfig.selectedPagePosition;
        if (!(dialog.listener instanceof EditorFragment)) {
            return;
        }
        EditorFragment editor = (EditorFragment) dialog.listener;
        // Positions out of range leave the editor untouched, although the selection above has
        // already moved.
        if (editor.pages == null || editor.pageAdapter == null || fromPosition >= editor.pages.size() || toPosition >= editor.pages.size()) {
            return;
        }
        Collections.swap(editor.pages, fromPosition, toPosition);
        java.util.ArrayList<Fragment> fragments = editor.pageAdapter.fragments;
        // A fragments list shorter than pages leaves those fragments unswapped and sends no move
        // notice.
        if (fromPosition < fragments.size() && toPosition < fragments.size()) {
            Collections.swap(fragments, fromPosition, toPosition);
            editor.pageAdapter.notifyItemMoved(fromPosition, toPosition);
        }
        if (editor.multiPageData != null) {
            editor.multiPageData.setJsonListObjArrayList(editor.pages);
        }
    }
}
